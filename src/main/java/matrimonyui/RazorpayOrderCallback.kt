package matrimonyui

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import result.LoadResultCallback

/**
 * The old package listing's order request: a created order opens checkout, and a refused or failed
 * request shows the failed payment state (10003), after which the next tap orders afresh.
 */
class RazorpayOrderCallback(
    private val activity: MatrimonyPackageListingActivityOld,
) : LoadResultCallback<RazorpayOrder> {

    override fun onSuccess(result: RazorpayOrder) {
        activity.openRazorpayCheckout(result)
    }

    override fun onError(message: String?) {
        activity.updatePaymentState(10003)
    }

    override fun onFailure(message: String?) {
        activity.updatePaymentState(10003)
    }
}
