/*
 * Type 0 forwards the value to a function presenter. Any other type takes nullable PackageData
 * and, when it is non-null, marks a payment as in progress and asks the campaign view model to
 * show the campaign.
 */
package matrimony.ui.observers

import androidx.lifecycle.Observer
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import payments.PackageData

class PackageListingObserver(val presenter: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(p0: Any?) {
        when(type){
            0->{ (presenter as ((Any?) -> Unit)).invoke(p0)}
            else->{

                val event = p0 as PackageData?
                val that = presenter as MatrimonyPackageListingActivity

                if (event != null) {
                    // Set before showCampaign so that PackageStatusObserver shows the payment
                    // dialog on a later LOADING.
                    that.isPaymentInProgress = true
                    that.campaignViewModel.showCampaign(that,event)
                }
            }

        }
    }
}
