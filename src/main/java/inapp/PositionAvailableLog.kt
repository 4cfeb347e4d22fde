/*
 * Builds a log message when invoked, stating that the position availability check passed for the
 * campaign's nudge position.
 */
package inapp

import model.CampaignMeta

internal class PositionAvailableLog(
    private val evaluator: CampaignEvaluator,
    private val campaignContext: CampaignMeta,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Position availability check passed for position:" +
                " ${campaignContext.nudgePosition}"
    }
}
