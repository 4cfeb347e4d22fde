/*
 * Builds, when invoked, a tagged log line saying the minimum delay check between repeats passed.
 */
package inapp

internal class MinimumDelayPassedLog(private val evaluator: CampaignEvaluator) :
    Function0<String> {
    override fun invoke(): String {
        return "${evaluator.tag} isCampaignEligibleForDisplay(): Minimum delay between same campaign" +
            " check passed."
    }
}
