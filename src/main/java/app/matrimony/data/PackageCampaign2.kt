/*
 * Holds a package campaign: the packages on offer, benefit texts, media URLs, experiments and a
 * raw Gson JsonObject of metadata. Every property has a default, so it can be built with no
 * arguments, which leaves both lists empty and every other field null.
 */
package app.matrimony.data

import com.google.gson.JsonObject

data class PackageCampaign2(
    val matrimonyPackages: List<MatrimonyPackage> = emptyList(),
    val isCampaignActive: Boolean? = null,
    val bgImageUrl: String? = null,
    val timestamp: Long? = null,
    val campaignId: Int? = null,
    val packageBenefits: List<String> = emptyList(),
    val fileType: Int? = null,
    val bgAnimationUrl: String? = null,
    val modalImageUrl: String? = null,
    val paymentCancelVideoUrl: String? = null,
    val experiments: Experiments? = null,
    val metadata: JsonObject? = null
) {
    /**
     * Labels its text as PackageCampaign, without the 2, and lists every field in declaration
     * order.
     */
    override fun toString(): String =
        "PackageCampaign(matrimonyPackages=$matrimonyPackages, isCampaignActive=$isCampaignActive, " +
            "bgImageUrl=$bgImageUrl, timestamp=$timestamp, campaignId=$campaignId, " +
            "packageBenefits=$packageBenefits, fileType=$fileType, bgAnimationUrl=$bgAnimationUrl, " +
            "modalImageUrl=$modalImageUrl, paymentCancelVideoUrl=$paymentCancelVideoUrl, " +
            "experiments=$experiments, metadata=$metadata)"
}
