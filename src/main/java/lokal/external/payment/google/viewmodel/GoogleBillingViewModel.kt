package lokal.external.payment.google.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingClientWrapper
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger
import lokal.libraries.common.viewmodel.toSingleClickEvent
import payment.google.GooglePaymentRepository
import resource.Resource
import resource.ResourceStatus as Status

/**
 * Verifies and acknowledges purchases through the repository, then consumes the returned tokens
 * with the billing client.
 */
class GoogleBillingViewModel(
    // Read by loadProductsInfo, the view model's product loading written beside it.
    val purchaseRepository:  GooglePaymentRepository,
    val billingClient: BillingClientWrapper,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * ProductDetails for all known products.
     */
    private val productDetailsMap: MutableLiveData<Map<String, ProductDetails>> = billingClient.productDetailsMap

    /**
     * Stays -1 until a caller assigns it; the value is passed unchanged to verification.
     */
    var requestId: Int = -1

    private val mutablePurchaseFlowParams = MutableLiveData<BillingFlowParams>()
    val purchaseFlowParams: LiveData<BillingFlowParams> = mutablePurchaseFlowParams.toSingleClickEvent()

    private val mutablePurchaseState = MutableLiveData<Resource<Unit>>()
    val purchaseState: MutableLiveData<Resource<Unit>> = mutablePurchaseState

    fun acknowledgeAndConsumePurchase(purchasesList:List<Purchase>) {
        viewModelScope.launch(ioDispatcher) {
            try {

                // postValue is used because this runs on ioDispatcher, not the main thread.
                mutablePurchaseState.postValue(Resource(Status.LOADING, Unit, null, 200))
                val ackConsumeTokens = purchaseRepository.verifyAndAcknowledgeMatrimonyPurchases(
                    requestId,
                    purchasesList
                )
                // The consumes run in their own scope, so a failed one reaches the catch below and not the
                // view model's scope, where it would be uncaught.
                if (ackConsumeTokens.isNotEmpty()) coroutineScope {
                    // Consumes run concurrently, one async per token returned by verification.
                    val deferredList = ackConsumeTokens.map {
                        async {
                            billingClient.consumePurchase(it)
                        }
                    }
                    // awaitAll rethrows the first failed consume, so the catch below reports
                    // ERROR.
                    deferredList.awaitAll()
                }

                mutablePurchaseState.postValue(Resource(Status.SUCCESS, Unit, null, 200))
            } catch (e: Exception) {

                mutablePurchaseState.postValue(Resource(Status.ERROR, Unit, "", 500))
                AppLogger.logger.logError(e)
            }
        }
    }

    /**
     * Builds the [BillingFlowParams] for the given product and publishes them through
     * [purchaseFlowParams], so that an observing Activity can launch the billing flow.
     *
     * @param productId product ID to be purchased
     */
    fun launchBillingFlow(productId: String?) {
        // A null productId looks up the empty key; a missing entry only logs and publishes
        // nothing.
        val productDetails = productDetailsMap.value?.get(productId ?: "")
        if (productDetails == null) {
            AppLogger.logger.log("Could not find ProductDetails to make purchase.")
            return
        }

        val productDetailsParamsList = mutableListOf<BillingFlowParams.ProductDetailsParams>().apply {
            add(BillingFlowParams.ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
        }
        val billingFlowParams = BillingFlowParams.newBuilder()
            .apply {
                setProductDetailsParamsList(productDetailsParamsList)
            }.build()
        // setValue requires the main thread, so call this from the UI.
        mutablePurchaseFlowParams.value = billingFlowParams
    }
}
