/*
 * Returns a fixed log line saying a delayed campaign is being scheduled.
 */
package inapp

internal class DelayedCampaignLog2(private val viewBuilder: ViewBuilder) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : Delayed campaign, scheduling campaign"
    }
}
