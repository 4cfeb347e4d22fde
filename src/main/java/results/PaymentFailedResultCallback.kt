package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity

/**
 * The failed-payment screen's answer to the plan listing ([kind] 14). Its "try again" returns
 * code 246 with the source it was given: the payment of the selected package starts again, marked
 * as coming from the failed-payment screen. Going back (any other code) leaves the listing as is.
 */
class PaymentFailedResultCallback(
    private val activity: MatrimonyPackageListingActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != 246) return
        val data = result.data
        if (data != null && data.getStringExtra("previous_screen") != null) {
            activity.previousScreen = "failed_payment_screen"
        }
        data?.getStringExtra("source")?.let { activity.analyticsSource = it }
        activity.retryOrCreateOrder(activity.packageViewModel.selectedPackage)
    }
}
