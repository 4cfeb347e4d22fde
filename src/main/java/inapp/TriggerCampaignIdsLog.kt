/*
 * Builds a log message when invoked, listing the given campaign id set for trigger lookup.
 */
package inapp

internal class TriggerCampaignIdsLog(
    private val triggeredHandler: TriggeredInAppHandler,
    private val campaignIds: Set<String>,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignIds"
    }
}
