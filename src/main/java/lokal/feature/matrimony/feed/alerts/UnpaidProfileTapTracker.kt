/*
 * Logs a tap_view_profile event when a profile card in the unpaid blocker is tapped, and is passed
 * as onItemClick in ContentWithBlocker. It is a stateless object shared by all cards, and its
 * bundle uses the same keys as the impression tracker.
 */
package lokal.feature.matrimony.feed.alerts

import android.os.Bundle
import app.home.events.HomeDataEvent
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.analytics.trackEvent

object UnpaidProfileTapTracker :
    (AlertUnpaidBlockerProfileItem, Int) -> Unit {
    override fun invoke(
        item: AlertUnpaidBlockerProfileItem,
        index: Int,
    ) {
        HomeDataEvent(
            type = EventType.Tap,
            eventName = "tap_view_profile",
            label = "alerts_tab",
            screenName = "alerts_screen_blocker",
            bundle =
                Bundle().apply {
                    // A null alertType or timestamp leaves that key out of the bundle rather than
                    // writing a default value.
                    item.alertType?.let { putInt("alert_type", it) }
                    item.timestamp?.let { putLong("last_action_ts", it) }
                    putInt("profile_id", item.profileId)
                    putInt("card_position", index)
                },
        ).trackEvent()
    }
}
