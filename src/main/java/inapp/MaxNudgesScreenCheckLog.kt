/*
 * Returns a fixed log line saying the max-nudges-on-screen check passed.
 */
package inapp

internal class MaxNudgesScreenCheckLog(private val evaluator: CampaignEvaluator) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Max nudges display on screen check passed"
    }
}
