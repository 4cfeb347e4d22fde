package matrimonyui

import com.razorpay.PaymentData
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.libraries.common.utils.PrefsCounter
import result.LoadResultCallback

/**
 * The server's check of a Razorpay payment on the old package listing: a verified payment is
 * stored as paid (status 2) and shown as succeeded; otherwise the stored status stays 3 and the
 * failure is shown.
 */
class PaymentVerifyCallback(
    private val activity: MatrimonyPackageListingActivityOld,
    paymentData: PaymentData?,
) : LoadResultCallback<Any> {

    override fun onSuccess(result: Any) {
        val context = activity.applicationContext
        PrefsCounter.putInt(context, 2, "razorpay_payment_status")
        PrefsCounter.putBoolean(context, "is_paid", true)
        activity.updatePaymentState(10005)
    }

    override fun onError(message: String?) {
        activity.updatePaymentState(10006)
    }

    override fun onFailure(message: String?) {
        activity.updatePaymentState(10006)
    }
}
