/*
 * Builds a log message when invoked, naming the campaign id that cannot be shown because in-apps
 * are blocked on the current screen.
 */
package inapp

import model.CampaignMeta

internal class InAppBlockedOnScreenLog(
    private val evaluator: CampaignEvaluator,
    private val campaignContext: CampaignMeta,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign:" +
                " ${campaignContext.campaignId} reason: in-app blocked on screen."
    }
}
