package com.razorpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * Stand-in for Razorpay's checkout SDK (Checkout, PaymentData, PaymentResultWithDataListener),
 * which no registry here serves: no payment page can open, so every checkout answers unpaid. The
 * opening activity's listener gets onPaymentError(NETWORK_ERROR) on the main looper. Only a test
 * may set [paidBy], which then plays the user paying and answers onPaymentSuccess with its data.
 */
class Checkout {
    private var keyId: String? = null

    fun setKeyID(keyId: String?) {
        this.keyId = keyId
    }

    // No payment page opens here, so its full-screen mode has nothing to change.
    fun setFullScreenDisable(disable: Boolean) {}

    fun open(activity: Activity, options: JSONObject) {
        val listener = activity as? PaymentResultWithDataListener ?: return
        Handler(Looper.getMainLooper()).post {
            val paid = paidBy?.invoke(options)
            if (paid != null) listener.onPaymentSuccess(paid.paymentId, paid)
            else listener.onPaymentError(NETWORK_ERROR, "Razorpay checkout is not available", PaymentData())
        }
    }

    // No payment page opens here, so it shows no merchant logo.
    fun setImage(imageRes: Int) {}

    companion object {
        const val PAYMENT_CANCELED = 0
        const val NETWORK_ERROR = 2
        const val PAYMENT_FAILED = 1
        const val INVALID_OPTIONS = 3
        const val TLS_ERROR = 6

        /** Tests only: answers a checkout (its options) with a completed payment. */
        @JvmStatic
        var paidBy: ((JSONObject) -> PaymentData?)? = null

        @JvmStatic
        fun preload(context: Context) {}
    }
}

/** What checkout returns about a payment; an absent value is empty. */
class PaymentData(
    var paymentId: String = "",
    var orderId: String = "",
    var signature: String = "",
) {
    override fun toString(): String = "PaymentData(paymentId=$paymentId, orderId=$orderId)"
}

/** The activity that opens checkout hears the payment's end through this. */
interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?)

    fun onPaymentError(code: Int, response: String?, paymentData: PaymentData?)
}
