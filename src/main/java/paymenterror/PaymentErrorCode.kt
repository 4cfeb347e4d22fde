package paymenterror

import com.razorpay.Checkout

/**
 * The error codes Razorpay checkout passes to onPaymentError, by name; a code it does not list
 * is [UNKNOWN].
 */
enum class PaymentErrorCode(val code: Int) {
    CANCELLED(Checkout.PAYMENT_CANCELED),
    FAILED(Checkout.PAYMENT_FAILED),
    NETWORK_ERROR(Checkout.NETWORK_ERROR),
    INVALID_OPTIONS(Checkout.INVALID_OPTIONS),
    TLS_ERROR(Checkout.TLS_ERROR),
    UNKNOWN(-1);

    companion object {
        fun fromCode(code: Int): PaymentErrorCode = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
