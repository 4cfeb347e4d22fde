/*
 * Builds a log message when invoked, listing the campaign id set in the set's own string form.
 */
package inapp

internal class SortedCampaignIdsLog(
    private val triggeredHandler: TriggeredInAppHandler,
    private val campaignIds: Set<String>,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIdsInSortedOrder() : $campaignIds"
    }
}
