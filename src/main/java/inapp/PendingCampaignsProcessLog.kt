/*
 * Returns a fixed log line announcing that all pending campaigns will be processed.
 */
package inapp

internal class PendingCampaignsProcessLog(
    private val triggeredHandler: TriggeredInAppHandler,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler processPendingCampaignsIfAny() : will process all pending campaign"
    }
}
