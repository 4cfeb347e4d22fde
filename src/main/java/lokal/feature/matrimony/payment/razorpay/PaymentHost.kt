package lokal.feature.matrimony.payment.razorpay

import android.app.Activity

/**
 * Holds the current Activity and the callback that receives payment results.
 */
class PaymentHost {
    /**
     * Both start null; callers must check before use.
     */
    var activity: Activity? = null
    var onResult: ((PaymentResult) -> Unit)? = null
}
