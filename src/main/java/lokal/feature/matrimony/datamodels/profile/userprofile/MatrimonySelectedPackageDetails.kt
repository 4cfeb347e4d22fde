package lokal.feature.matrimony.datamodels.profile.userprofile

import com.google.gson.annotations.SerializedName

/**
 * The package a profile's owner bought, as the selected-package screen shows it: the package,
 * when it started, its price text, the two counts under it and the privacy levels on offer.
 */
data class MatrimonySelectedPackageDetails(
    @SerializedName("selected_package") val selectedPackage: SelectedPackage? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("price_text") val priceText: String? = null,
    @SerializedName("first_count") val firstCount: Int = 0,
    @SerializedName("second_count") val secondCount: Int = 0,
    @SerializedName("privacy_list") val privacyList: List<ProfilePrivacy>? = null,
)
