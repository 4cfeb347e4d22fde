/*
 * Fetches the products offered for the user's location and asks the billing client for their
 * details. It returns early and silently when fetching or reading the result throws.
 */
package payment.google2

import api.client.awaitResponse
import app.matrimony.util.MatrimonyUtils
import billing.PlayProduct
import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import network.NetworkUtils
import resource.Resource
import resource.ResourceStatus

suspend fun GoogleBillingViewModel.loadProductsInfo() {
    val productsResult: Resource<List<PlayProduct>?> = try {
        val repository = purchaseRepository
        if (!NetworkUtils.isNetworkAvailable(repository.context)) {
            // Without network the resource has no data, so products end up empty and no query
            // runs.
            Resource(ResourceStatus.NO_INTERNET, null, null, 408)
        } else {
            // The products on sale are the ones configured for the user's location.
            repository.api.getPlayProducts(MatrimonyUtils.getLocationId(repository.context)).awaitResponse()
        }
    } catch (e: Exception) {
        return
    }

    val products = try {
        productsResult.data ?: emptyList()
    } catch (e: Exception) {
        return
    }

    try {
        // Null entries and null ids are dropped before the query.
        val productIds = products.mapNotNull { it?.productId }
        if (productIds.isNotEmpty()) {
            billingClient.queryProductDetails(productIds)
        }
    } catch (e: Exception) {
        // errors while loading product info are ignored
    }
}
