/*
 * Builds, when invoked, a tagged log line saying a campaign cannot be shown because of the minimum
 * delay between repeats.
 */
package inapp

import model.CampaignMeta

internal class CampaignDelayBlockedLog(
    private val evaluator: CampaignEvaluator,
    private val campaign: CampaignMeta
) : Function0<String> {
    override fun invoke(): String {
        return "${evaluator.tag} isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId}" +
            " reason: minimum delay between same campaign"
    }
}
