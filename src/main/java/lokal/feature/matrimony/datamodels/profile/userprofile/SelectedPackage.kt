package lokal.feature.matrimony.datamodels.profile.userprofile

import com.google.gson.annotations.SerializedName

/**
 * The bought package's card: title, subtitle, validity, its description as HTML and its colour.
 */
data class SelectedPackage(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("validity") val validity: String? = null,
    @SerializedName("description_html") val descriptionHtml: String? = null,
    @SerializedName("color_hex") val colorHex: String? = null,
)
