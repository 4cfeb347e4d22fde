/*
 * Builds a log message only when invoked, noting that the given campaign id is being added to the
 * list.
 */
package inapp

internal class CampaignAddToListLog(
    private val triggeredHandler: TriggeredInAppHandler,
    private val campaignId: String,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : adding $campaignId to list"
    }
}
