/*
 * Gson mapping of one purchasable package. It carries the price as display strings and as a
 * decimal, colors as strings, flags for focus and selection, and a Google Billing product id.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key of each property comes from its SerializedName, not its Kotlin name. A property can
 * be renamed without breaking parsing, but changing a key breaks it. Every parameter has a
 * default, so Kotlin generates a no-arg constructor. Gson then leaves absent keys at their
 * defaults: false for shouldFocus and isSelected, an empty list for offerIds, and null for the
 * rest.
 */
data class MatrimonyPackageDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("validity")
    val validity: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("amount_as_decimal")
    val amountInDecimal: Double? = null,
    @SerializedName("highlighted_flag_text")
    val highlightedText: String? = null,
    @SerializedName("max_amount")
    val maxAmount: String? = null,
    @SerializedName("should_focus")
    val shouldFocus: Boolean = false,
    @SerializedName("google_billing_product_id")
    val googleBillingProductId: String? = null,
    @SerializedName("discount_percentage_text")
    val discountPercentageText: String? = null,
    @SerializedName("display_package_amount")
    val displayPackageAmount: String? = null,
    @SerializedName("display_max_amount")
    val displayMaxAmount: String? = null,
    @SerializedName("type")
    val packageType: String? = null,
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("local_is_selected")
    val isSelected: Boolean = false,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("icon_color")
    val iconColor: String? = null,
    @SerializedName("offer_ids")
    val offerIds: List<Int> = emptyList(),
    @SerializedName("unlock_count")
    val unlockCount: Int? = null,
    @SerializedName("text_color")
    val textColor: String? = null,
    @SerializedName("border_color")
    val borderColor: String? = null,
)
