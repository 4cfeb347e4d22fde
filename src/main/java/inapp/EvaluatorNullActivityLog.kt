/*
 * Returns a fixed log message for when no activity name is available for processing.
 */
package inapp

class EvaluatorNullActivityLog(private val evaluator: CampaignEvaluator) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator getEligibleCampaignFromList() : Activity name is null cannot process campaigns"
    }
}
