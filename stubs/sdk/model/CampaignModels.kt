// Stand-in for the in-app messaging SDK's campaign models (the SDK is not served by any registry):
// what the copied log messages read. No campaign ever arrives from the SDK's servers.
package model

import app.dynamic.action.Placement

/** A campaign's display rules. */
class CampaignMeta(val campaignId: String, val nudgePosition: Placement?, val supportedOrientations: Set<String>) {
    override fun toString() =
        "CampaignMeta(campaignId=$campaignId, nudgePosition=$nudgePosition, supportedOrientations=$supportedOrientations)"
}

/** A campaign as stored on the device. */
class InApp(val campaignMeta: CampaignMeta) {
    override fun toString() = "InApp(campaignMeta=$campaignMeta)"
}

/** How often and when a campaign was last shown. */
class CampaignState(val showCount: Long, val lastShowTime: Long) {
    override fun toString() = "CampaignState(showCount=$showCount, lastShowTime=$lastShowTime)"
}

/** One widget of a campaign's view. */
class Widget(val id: Int) {
    override fun toString() = "Widget(id=$id)"
}
