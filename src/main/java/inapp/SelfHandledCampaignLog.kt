/*
 * Returns a fixed log line saying a self-handled campaign will be passed to a listener.
 */
package inapp

internal class SelfHandledCampaignLog(private val viewBuilder: ViewBuilder) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : Self handled campaign, will try to notify listener"
    }
}
