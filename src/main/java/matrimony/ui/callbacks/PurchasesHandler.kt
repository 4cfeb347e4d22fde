/*
 * Logs how many purchases arrived and passes a non-null list to the billing view model to
 * acknowledge and consume.
 */
package matrimony.ui.callbacks

import com.android.billingclient.api.Purchase
import logging.AppLogger
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity

class PurchasesHandler(
    private val activity: MatrimonyProfileActivity,
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        val purchases = value as List<Purchase>?
        AppLogger.shared.log("purchases : %s", purchases?.size ?: "null")
        // A null list is logged as the text null and then skipped.
        if (purchases != null) {
            activity.billingViewModel?.acknowledgeAndConsumePurchase(purchases)
        }
    }
}
