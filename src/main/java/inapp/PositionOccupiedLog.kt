/*
 * Builds a log message when invoked that rejects the campaign because another nudge already
 * occupies its position, and names both the campaign id and the position.
 */
package inapp

import model.CampaignMeta

internal class PositionOccupiedLog(
    private val evaluator: CampaignEvaluator,
    private val campaignContext: CampaignMeta,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignContext.campaignId}" +
                " reason: Another nudge is already shown in position: ${campaignContext.nudgePosition}."
    }
}
