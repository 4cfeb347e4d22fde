/*
 * Produces a log message when invoked, stating that the campaign id is missing from cache and that
 * storage will be tried next.
 */
package inapp

internal class CampaignNotInCacheLog(
    private val triggeredHandler: TriggeredInAppHandler,
    private val campaignId: String,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignId not available in" +
                " cache, trying to fetch from storage"
    }
}
