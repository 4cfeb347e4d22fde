/*
 * Retrofit endpoints for Play billing: posting purchases for server processing and fetching Play
 * products.
 */
package payment.google

import billing.PurchaseRequest
import billing.PurchaseResponse
import billing.PlayProduct
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {
    @POST("payments/google-play/process-purchase/")
    fun processPurchase(@Body request: PurchaseRequest): Call<PurchaseResponse>

    /**
     * A null locationId makes Retrofit omit the query parameter.
     */
    @GET("common/play-products/")
    fun getPlayProducts(@Query("location_id") locationId: String?): Call<List<PlayProduct>>
}
