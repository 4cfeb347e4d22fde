package inapp

import model.CampaignMeta
import kotlin.jvm.internal.Lambda

/**
 * Log message printed when the campaign has already been shown the maximum number of times.
 */
internal class MaxShownLog(
    private val evaluator: Evaluator,
    private val campaignMeta: CampaignMeta,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Campaign id is read from campaignMeta at call time, not at construction.
     */
    override fun invoke(): Any {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
            "${campaignMeta.campaignId}" + " reason: already shown max times"
    }
}
