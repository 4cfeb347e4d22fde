/*
 * Produces a log message when invoked, stating that the given campaign id was not found.
 */
package inapp

internal class CampaignNotFoundLog(
    private val triggeredHandler: TriggeredInAppHandler,
    private val campaignId: String,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignId not found"
    }
}
