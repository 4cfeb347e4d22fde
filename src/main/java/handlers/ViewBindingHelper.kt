package handlers

import com.android.billingclient.api.Purchase
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld

/**
 * Hands the purchases Play reports on the old package listing ([kind] 1) to its billing view
 * model, which verifies, acknowledges and consumes them.
 */
class ViewBindingHelper(
    private val activity: MatrimonyPackageListingActivityOld,
    private val kind: Int,
) : (List<Purchase>) -> Unit {

    override fun invoke(purchases: List<Purchase>) {
        activity.payuViewModelPayuPlus.acknowledgeAndConsumePurchase(purchases)
    }
}
