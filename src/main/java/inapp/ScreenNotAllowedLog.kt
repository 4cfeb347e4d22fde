package inapp

import model.CampaignMeta
import kotlin.jvm.internal.Lambda

/**
 * Log message printed when a campaign cannot be shown on the current screen
 */
internal class ScreenNotAllowedLog(
    private val evaluator: Evaluator,
    private val campaignMeta: CampaignMeta,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * The campaign id is read from campaignMeta each time invoke runs, not at construction.
     */
    override fun invoke(): Any {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
            "${campaignMeta.campaignId} reason: cannot show in-app on this screen"
    }
}
