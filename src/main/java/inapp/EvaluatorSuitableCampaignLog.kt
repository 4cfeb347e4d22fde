/*
 * Builds a log line reporting the id of a campaign found suitable while scanning a list.
 */
package inapp

import model.InApp

class EvaluatorSuitableCampaignLog(private val evaluator: CampaignEvaluator, private val it: InApp) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator getEligibleCampaignFromList() : Suitable campaign found: ${it.campaignMeta.campaignId}"
    }
}
