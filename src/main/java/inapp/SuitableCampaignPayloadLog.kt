/*
 * Builds a log message when invoked, naming the suitable campaign before its payload is fetched.
 */
package inapp

import model.InApp

internal class SuitableCampaignPayloadLog(private val viewBuilder: ViewBuilder, val campaign: InApp) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : suitable campaign: $campaign, will fetch payload"
    }
}
