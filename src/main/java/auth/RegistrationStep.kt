/*
 * Names the four registration steps, each given an integer code in its constructor.
 */
package auth

enum class RegistrationStep(value: Int) {
    STATE_ENTER_DETAILS(1),
    STATE_ENTER_OTP(2),
    STATE_RESEND_OTP(3),
    STATE_ALREADY_REGISTERED(4),
}
