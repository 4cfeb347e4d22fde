/*
 * Holds a Gson-parsed payload of purchasable packages plus campaign creative, timing and
 * experiment data. Every constructor parameter has a default, so any key missing from the JSON
 * keeps its default value.
 */
package app.matrimony.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * metadata stays a raw JsonObject, so callers read its keys themselves rather than having them
 * mapped here.
 */
data class PackageCampaignDto(
    @SerializedName("packages") val matrimonyPackages: List<MatrimonyPackageDto> = emptyList(),
    @SerializedName("campaign_active") val isCampaignActive: Boolean? = null,
    @SerializedName("image") val bgImageUrl: String? = null,
    @SerializedName("time_stamp") val timestamp: Long? = null,
    @SerializedName("id") val campaignId: Int? = null,
    @SerializedName("file_type") val fileType: Int? = null,
    @SerializedName("creative") val bgAnimationUrl: String? = null,
    @SerializedName("modal_image_url") val modalImageUrl: String? = null,
    @SerializedName("payment_cancel_video_url") val paymentCancelVideoUrl: String? = null,
    @SerializedName("experiments") val experiments: ExperimentsDto? = null,
    @SerializedName("campaign_metadata") val metadata: JsonObject? = null
)
