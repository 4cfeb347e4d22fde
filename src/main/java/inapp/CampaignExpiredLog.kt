/*
 * Supplies a fixed log message reporting that the eligibility check rejected a campaign because it
 * had expired.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class CampaignExpiredLog(
    private val evaluator: Evaluator,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
            "meta.campaignId reason: campaign expired"
    }
}
