/*
 * Produces a log message when invoked, recording that the given campaign id was fetched from
 * storage.
 */
package inapp

internal class CampaignFromStorageLog(
    private val triggeredHandler: TriggeredInAppHandler,
    private val campaignId: String,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignId fetched from storage"
    }
}
