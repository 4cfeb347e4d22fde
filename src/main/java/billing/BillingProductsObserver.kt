package billing

import androidx.lifecycle.Observer
import com.android.billingclient.api.ProductDetails
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity

/**
 * Play's product details as they reach the plan listing ([kind] 1). The Google purchase flow reads
 * them from the billing view model when the user buys, and the listing shows the backend's prices,
 * so nothing on the screen changes with them; observing keeps the listing subscribed for as long
 * as it is shown.
 */
class BillingProductsObserver(
    private val activity: MatrimonyPackageListingActivity,
    private val kind: Int,
) : Observer<Map<String, ProductDetails>> {
    override fun onChanged(value: Map<String, ProductDetails>) {}
}
