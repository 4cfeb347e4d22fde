/*
 * Builds a log message when invoked, showing the map of campaigns to their states in the map's own
 * string form.
 */
package inapp

import model.InApp
import model.CampaignState

internal class TriggeredCampaignMapLog(
    private val viewBuilder: ViewBuilder,
    private val campaignMap: Map<InApp, CampaignState>,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : campaign ids: $campaignMap"
    }
}
