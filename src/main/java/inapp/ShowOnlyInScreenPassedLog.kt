/*
 * Supplies a fixed log message recording that a campaign passed the show-only-in-screen step of
 * the eligibility check.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class ShowOnlyInScreenPassedLog(
    private val evaluator: Evaluator,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Show only in screen check has passed"
    }
}
