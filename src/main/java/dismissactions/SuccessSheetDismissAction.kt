package dismissactions

import android.content.Intent
import app.matrimony.util.MatrimonyUtils
import app.payment.PaymentDialogResult
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity

/**
 * What the plan listing does when its payment-success sheet closes ([kind] 1, the listing). Only
 * the sheet's okay button acts: the caller gets result 646 with the source, the app restarts at
 * home unless the caller asked otherwise, and the listing closes. Swiping the sheet away leaves
 * the user on the plans.
 */
class SuccessSheetDismissAction(
    private val activity: MatrimonyPackageListingActivity,
    private val kind: Int,
) : (PaymentDialogResult) -> Unit {
    override fun invoke(result: PaymentDialogResult) {
        if (result is PaymentDialogResult.Dismiss && result.isOkayBtn) {
            activity.isBottomSheetShown = false
            val intent = Intent()
            intent.putExtra("source", activity.analyticsSource)
            activity.setResult(646, intent)
            if (activity.shouldRedirectToHome) {
                MatrimonyUtils.restartHome(activity)
            }
            activity.finish()
        }
    }
}
