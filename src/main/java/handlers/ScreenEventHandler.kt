package handlers

import com.android.billingclient.api.Purchase
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity

/**
 * Takes the one-off events a screen observes. Kind 1 is the plan listing: each batch of Play
 * purchase updates goes to its billing view model, which verifies them with the backend and then
 * acknowledges and consumes them.
 */
class ScreenEventHandler(private val target: Any, private val kind: Int) : (List<Purchase>) -> Unit {
    override fun invoke(purchases: List<Purchase>) {
        val activity = target as MatrimonyPackageListingActivity
        activity.billingViewModel.acknowledgeAndConsumePurchase(purchases)
    }
}
