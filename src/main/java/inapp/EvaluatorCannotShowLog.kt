/*
 * Builds a log line, only when invoked, naming a rejected campaign's id and the name of the
 * evaluation result as the reason.
 */
package inapp

import model.InApp
import evaluation.EvaluationResult

class EvaluatorCannotShowLog(private val evaluator: CampaignEvaluator, private val it: InApp, private val reason: EvaluationResult) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator getEligibleCampaignFromList() : Cannot show campaign: ${it.campaignMeta.campaignId} reason: ${reason.name}"
    }
}
