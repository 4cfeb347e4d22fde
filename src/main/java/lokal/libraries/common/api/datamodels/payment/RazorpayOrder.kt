package lokal.libraries.common.api.datamodels.payment

import com.google.gson.annotations.SerializedName

/**
 * A Razorpay order the backend created for a package: [id] is Razorpay's order id that checkout
 * opens, [orderRowId] the backend's own row that verification names, [amount] in hundredths of a
 * rupee. [razorpayKeyId] comes from the reply's "key-id" header and is set after parsing.
 * [notes] are the order's Razorpay notes; "packge_id" names the package the order was made for.
 */
data class RazorpayOrder(
    @SerializedName("order_id") val id: String? = null,
    @SerializedName("id") val orderRowId: Int = -1,
    @SerializedName("amount") val amount: Int = 0,
    var razorpayKeyId: String? = null,
    @SerializedName("notes") val notes: Map<String, Any?>? = null,
)
