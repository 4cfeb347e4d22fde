/*
 * Builds a log line stating that a campaign, identified by its id, was blocked by global delay.
 */
package inapp

import model.CampaignMeta

class EvaluatorGlobalDelayLog(private val evaluator: CampaignEvaluator, val campaignMeta: CampaignMeta) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: global delay failure"
    }
}
