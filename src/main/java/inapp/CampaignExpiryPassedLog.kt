/*
 * Supplies a fixed log message recording that a campaign passed the expiry step of the eligibility
 * check.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class CampaignExpiryPassedLog(
    private val evaluator: Evaluator,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Campaign expiry check passed."
    }
}
