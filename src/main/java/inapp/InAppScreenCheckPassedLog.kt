/*
 * Returns a fixed log line saying the blocked-on-screen eligibility check passed.
 */
package inapp

internal class InAppScreenCheckPassedLog(private val evaluator: CampaignEvaluator) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : InApp Blocked on screen check passed."
    }
}
