package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingFlowParams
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

    suspend fun consumePurchase(purchaseToken: String) {
        throw IllegalStateException("Play Billing is not available: purchase $purchaseToken not consumed")
    }

    /** Purchases Play reports as updated; none ever arrive here. */
    val events: MutableLiveData<Event<List<Purchase>>> = MutableLiveData()

    /** Play's purchase screen can't open here, so the purchase never starts and stays unpaid. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
    }
}
