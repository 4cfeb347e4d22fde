package lokal.feature.matrimony.payment.razorpay

import com.razorpay.PaymentData

/**
 * Represents a simplified, high-level result from the payment flow.
 */
sealed class PaymentResult {
    data class Cancelled(val reason: String?) : PaymentResult()
    data class Failure(val throwable: Throwable) : PaymentResult()
    data object PaymentComplete : PaymentResult()
    /**
     * onPaymentResult verifies using paymentData's id and signature; null paymentData skips
     * verification.
     */
    data class RazorpaySuccess(val paymentId: String, val paymentData: PaymentData?) : PaymentResult()
}
