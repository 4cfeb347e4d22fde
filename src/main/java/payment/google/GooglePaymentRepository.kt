/*
 * Splits Play purchases into already-acknowledged ones and ones still to process, sends the latter
 * to the backend in a single request, and returns the acknowledged tokens followed by whatever
 * tokens the server reports back.
 */
package payment.google

import api.client.awaitResponse
import billing.PurchaseItem
import billing.PurchaseRequest
import billing.PurchaseResponse
import com.android.billingclient.api.Purchase
import android.content.Context
import resource.Resource
import resource.ResourceStatus
import helpers.ContextHelper as DataStore
import network.NetworkUtils
import org.json.JSONObject

class GooglePaymentRepository(
        val context: Context,
        private val dataStore: DataStore,
        val api: PaymentApi
) {
    suspend fun verifyAndAcknowledgeMatrimonyPurchases(userId: Int, purchases: List<Purchase>): List<String> {
        // A userId of -1 returns an empty list at once, before any purchase is examined or network
        // call made.
        if (userId == -1) return emptyList()
        val acknowledgedTokens = mutableListOf<String>()
        val payload = mutableListOf<PurchaseItem>()

        for (purchase in purchases) {
            val acknowledged = purchase.isAcknowledged
            val token = purchase.purchaseToken
            
            if (acknowledged) {
                acknowledgedTokens.add(token)
            } else {
                // Prefer the raw state from the original JSON; otherwise derive it from the billing state
                val purchaseState: Int = try {
                    val originalJson = JSONObject(purchase.originalJson)
                    originalJson.getInt("purchaseState")
                } catch (e: Exception) {
                    val state = purchase.purchaseState
                    // In the fallback, PENDING maps to 2 and any other state to 0.
                    if (state == Purchase.PurchaseState.PENDING) 2 else 0
                }
                
                val isAck = purchase.isAcknowledged
                val productIds = purchase.products

                payload.add(
                    PurchaseItem(
                        productType = 9,
                        purchaseState = purchaseState,
                        isAcknowledged = if (isAck) 1 else 0,
                        purchaseToken = token,
                        productIds = productIds,
                        userId = userId
                    )
                )
            }
        }

        // An empty payload, for example when every purchase is already acknowledged, skips the
        // network entirely.
        if (payload.isNotEmpty()) {
            // Offline, no request is made; the NO_INTERNET resource carries null data, so no
            // server tokens are added.
            val res: Resource<PurchaseResponse?> = if (NetworkUtils.isNetworkAvailable(dataStore.applicationContext)) {
                api.processPurchase(PurchaseRequest(payload)).awaitResponse()
            } else {
                Resource(ResourceStatus.NO_INTERNET, null, null, 408)
            }
            
            val apiResponse = res.data
            val list = apiResponse?.purchaseTokens
            // Server tokens are appended after the acknowledged ones; a failed or empty response
            // adds nothing, and duplicates are not removed.
            list?.let { acknowledgedTokens.addAll(it) }
        }

        return acknowledgedTokens
    }
}
