package inapp

import kotlin.jvm.internal.Lambda

/**
 * Log message to be printed when condition `Max Count` check passes
 */
internal class MaxCountPassedLog(
    private val evaluator: Evaluator,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Constant message; returned unchanged each time invoke is called.
     */
    override fun invoke(): Any {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay(): Max count check passed."
    }
}
