/*
 * Lists the two push providers, FCM and PUSH_KIT.
 */
package app.notification

enum class PushProvider {
    FCM,
    PUSH_KIT;
}
