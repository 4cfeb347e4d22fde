package billing

import com.google.gson.annotations.SerializedName

/**
 * The Play purchases sent to the backend for verification and acknowledgement, one item each.
 */
data class PurchaseRequest(
    @SerializedName("items") val items: List<PurchaseItem>,
)

/**
 * One Play purchase as the backend reads it: its state as in the purchase's JSON (0 purchased,
 * 1 canceled, 2 pending), whether it is acknowledged (1/0), its token and products, and the buyer.
 */
data class PurchaseItem(
    @SerializedName("product_type") val productType: Int,
    @SerializedName("purchase_state") val purchaseState: Int,
    @SerializedName("is_acknowledged") val isAcknowledged: Int,
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("product_ids") val productIds: List<String>,
    @SerializedName("user_id") val userId: Int,
)

/** The tokens of the purchases the backend acknowledged, which the app then consumes. */
data class PurchaseResponse(
    @SerializedName("purchase_tokens") val purchaseTokens: List<String>?,
)

/** A Play product sold at a location and the package it buys. */
data class PlayProduct(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("package_id") val packageId: Int?,
)
