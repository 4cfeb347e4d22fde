/*
 * Logs the campaign held in a shared reference, read at invoke time, so a null element prints as
 * null.
 */
package inapp

import model.InApp
import kotlin.jvm.internal.Ref

class EvaluatorEligibleCampaignLog(private val evaluator: CampaignEvaluator, private val campaignRef: Ref.ObjectRef<InApp?>) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator getEligibleCampaignFromList() : Eligible campaign: ${campaignRef.element}"
    }
}
