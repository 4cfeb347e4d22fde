package inapp

import model.CampaignMeta
import kotlin.jvm.internal.Lambda

/**
 * Log message printed when the current context of the application is not valid for the campaign
 */
internal class InvalidContextLog(
    private val evaluator: Evaluator,
    private val campaignMeta: CampaignMeta,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Campaign id is read from campaignMeta when invoke runs, then placed before the reason.
     */
    override fun invoke(): Any {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
            "${campaignMeta.campaignId} reason: invalid current context"
    }
}
