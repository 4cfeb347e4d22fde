/*
 * Builds, when invoked, a tagged log line naming the campaign being evaluated for display, with
 * its full meta and state on separate lines.
 */
package inapp

import model.CampaignMeta
import model.CampaignState

internal class EvaluatingCampaignLog(
    private val evaluator: CampaignEvaluator,
    private val campaign: CampaignMeta,
    private val state: CampaignState
) : Function0<String> {
    override fun invoke(): String {
        return "${evaluator.tag} isCampaignEligibleForDisplay() : " +
            "Evaluating: ${campaign.campaignId}\n Campaign meta: $campaign \n State: $state"
    }
}
