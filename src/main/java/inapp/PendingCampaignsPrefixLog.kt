/*
 * Returns a constant log prefix for the path that processes pending campaigns.
 */
package inapp

internal class PendingCampaignsPrefixLog(
    private val triggeredHandler: TriggeredInAppHandler,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler processPendingCampaignsIfAny() : "
    }
}
