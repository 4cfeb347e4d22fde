package matrimonyui

import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingFlowParams
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld

/**
 * Opens Play's purchase screen for the purchase the billing view model prepared on the old package
 * listing ([kind] 1).
 */
class BillingEventObserver(
    private val activity: MatrimonyPackageListingActivityOld,
    private val kind: Int,
) : Observer<BillingFlowParams> {

    override fun onChanged(value: BillingFlowParams) {
        activity.billingClientWrapper?.launchBillingFlow(activity, value)
    }
}
