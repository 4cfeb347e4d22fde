/*
 * Parcelable model of a matrimony package, filled from JSON through the Gson serialized names and
 * passed between Android components. It holds price strings, display colours, a billing product id
 * and nested detail, property and highlight objects. getPackageDetailsMap flattens the nested
 * PackageDetails items into an ordered map under fixed snake_case keys. A companion factory builds
 * a preset free package.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor properties. Because every
 * parameter has a default, Kotlin also emits a no-argument constructor, so a key missing from the
 * JSON keeps the default shown here.
 */
@Parcelize
data class MatrimonyPackage(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("validity") var validity: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("amount_as_decimal") var amountInDecimal: Double? = null,
    @SerializedName("highlighted_flag_text") var highlightedText: String? = null,
    @SerializedName("max_amount") var maxAmount: String? = null,
    @SerializedName("should_focus") val isShouldFocus: Boolean = false,
    @SerializedName("google_billing_product_id") val googleBillingProductId: String? = null,
    @SerializedName("discount_percentage_text") val discountPercentageText: String? = null,
    @SerializedName("package_details") val packageDetails: PackageDetails? = null,
    @SerializedName("display_package_amount") var displayPackageAmount: String? = null,
    @SerializedName("display_max_amount") var displayMaxAmount: String? = null,
    @SerializedName("type") val packageType: String? = null,
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("local_is_selected") var isSelected: Boolean = false,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("icon_color") val iconColor: String? = null,
    @SerializedName("offer_ids") val offerIds: List<Int>? = null,
    @SerializedName("properties") val packageProperties: PackageProperties? = null,
    @SerializedName("highlight") val highlight: FeatureItem? = null
) : Parcelable {
    // Adds an entry only for each PackageDetails item that is non-null, and an empty map when
    // packageDetails itself is null. For example, details with only planValidity and packagePrice
    // set give two entries, "plan_validity" then "package_price".
    fun getPackageDetailsMap(): Map<String, PackageDetails.PackageDetailItem> {
        // A linked map keeps insertion order, so callers that iterate the result see the keys in
        // the fixed order of the checks below.
        val map = linkedMapOf<String, PackageDetails.PackageDetailItem>()
        packageDetails?.packageName?.let { packageName ->
            map.put("package_name", packageName)
        }
        packageDetails?.noOfUnlocks?.let { noOfUnlocks ->
            map.put("no_of_unlocks", noOfUnlocks)
        }
        packageDetails?.planValidity?.let { planValidity ->
            map.put("plan_validity", planValidity)
        }
        packageDetails?.premiumFilters?.let { premiumFilters ->
            map.put("premium_filters", premiumFilters)
        }
        packageDetails?.unlimitedProfiles?.let { unlimitedProfiles ->
            map.put("unlimited_profiles", unlimitedProfiles)
        }
        packageDetails?.packagePrice?.let { packagePrice ->
            map.put("package_price", packagePrice)
        }
        packageDetails?.packagePriceStriked?.let { packagePriceStriked ->
            map.put("package_price_striked", packagePriceStriked)
        }
        return map
    }

    companion object {
        /**
         * Each call returns a new instance. It is marked as selected, with zero amounts, an empty
         * billing product id and offer list, and no package properties.
         */
        fun getDefaultPackage(): MatrimonyPackage {
            return MatrimonyPackage(
                id = 1,
                title = "Free",
                validity = "1 Month",
                amount = "0",
                description = "Free",
                amountInDecimal = 0.0,
                highlightedText = "Free",
                maxAmount = "0",
                isShouldFocus = false,
                googleBillingProductId = "",
                discountPercentageText = "",
                packageDetails = PackageDetails(),
                displayPackageAmount = "0",
                displayMaxAmount = "0",
                packageType = "Free",
                orderId = 1,
                isSelected = true,
                backgroundColor = "#FFFFFF",
                iconColor = "#000000",
                offerIds = listOf(),
                packageProperties = null,
                highlight = FeatureItem(null, null)
            )
        }
    }
}
