/*
 * Enumerates three payment gateway choices, NONE among them.
 */
package app.payment2

enum class PaymentGateway constructor() {
    GOOGLE,
    RAZORPAY,
    NONE

}
