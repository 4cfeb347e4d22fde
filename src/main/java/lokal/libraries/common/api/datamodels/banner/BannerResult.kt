package lokal.libraries.common.api.datamodels.banner

import com.google.gson.annotations.SerializedName

/**
 * The feed's package banners with the running campaign's end time and whether it is on (sent
 * once for all banners).
 */
data class BannerResult(
    @SerializedName("banner_images") val bannerImages: List<BannerImage>? = null,
    @SerializedName("time_stamp") val timestamp: Long? = null,
    @SerializedName("campaign_active") val isCampaignActive: Boolean? = null
)
