/*
 * Five states a phone input field can be in.
 */
package lokal.libraries.common.viewmodel

enum class PhoneFieldStates {
    VALID_INPUT,
    FIELD_EMPTY,
    CHAR_LIMIT_EXCEEDED,
    CHAR_LIMIT_LESS_THAN_EXPECTED,
    INVALID_FORMAT,
}
