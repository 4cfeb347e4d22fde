package billing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import events.Event

/**
 * Stand-in for the Play Billing client wrapper: Google Play's billing service can't be reached
 * here, so it answers unpaid. No product details ever arrive (no purchase flow can start) and
 * consuming a purchase fails.
 */
class BillingClientWrapper(val context: Context) {
    val productDetailsMap: MutableLiveData<Map<String, ProductDetails>> = MutableLiveData(emptyMap())

    // Play's purchase updates, each delivered once; none come, since nothing can be bought here.
    val events: LiveData<Event<List<Purchase>>> = MutableLiveData()

    // The same updates, under the name the selected-package screen reads them by.
    @JvmField
    val liveData: LiveData<Event<List<Purchase>>> = events

    // Play can't be asked for these products, so no details arrive and the map stays empty.
    suspend fun queryProductDetails(productIds: List<String>) {}

    suspend fun consumePurchase(purchaseToken: String) {
        throw IllegalStateException("Play Billing is not available: purchase $purchaseToken not consumed")
    }

    // Play's purchase screen can't open here, so the purchase never starts and stays unpaid.
    fun launchBillingFlow(activity: android.app.Activity, params: com.android.billingclient.api.BillingFlowParams) {}
}
