/*
 * Builds a log message when invoked, naming the campaign id that was rejected because the maximum
 * number of displayed nudges has been reached.
 */
package inapp

import model.CampaignMeta

internal class MaxNudgesLimitLog(
    private val evaluator: CampaignEvaluator,
    private val campaignContext: CampaignMeta,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show" +
                " campaign: ${campaignContext.campaignId} reason: Max nudges display limit has reached."
    }
}
