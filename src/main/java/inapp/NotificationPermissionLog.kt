/*
 * Builds a log message when invoked, naming the campaign id that was rejected because the app
 * already holds notification permission.
 */
package inapp

import model.CampaignMeta

internal class NotificationPermissionLog(
    private val evaluator: CampaignEvaluator,
    private val campaignContext: CampaignMeta,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign:" +
                " ${campaignContext.campaignId} reason: The App already has Notification permission."
    }
}
