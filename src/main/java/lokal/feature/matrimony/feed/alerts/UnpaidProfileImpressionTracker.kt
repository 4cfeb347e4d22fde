/*
 * Logs an alerts_card_impression event for a profile card in the unpaid blocker and serves as its
 * visibility callback in ContentWithBlocker. As a stateless object of the two-argument function
 * type, one instance serves every card, and each call builds a fresh Bundle holding the profile id
 * and the card's index.
 */
package lokal.feature.matrimony.feed.alerts

import android.os.Bundle
import app.home.events.HomeDataEvent
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.analytics.trackEvent

object UnpaidProfileImpressionTracker :
    (AlertUnpaidBlockerProfileItem, Int) -> Unit {
    override fun invoke(
        item: AlertUnpaidBlockerProfileItem,
        index: Int,
    ) {
        HomeDataEvent(
            type = EventType.Impression,
            eventName = "alerts_card_impression",
            label = "alerts_tab",
            screenName = "alerts_screen_blocker",
            bundle =
                Bundle().apply {
                    // alertType and timestamp are nullable, and their keys are left out when null,
                    // so consumers must allow for missing alert_type and last_action_ts.
                    item.alertType?.let { putInt("alert_type", it) }
                    item.timestamp?.let { putLong("last_action_ts", it) }
                    putInt("profile_id", item.profileId)
                    putInt("card_position", index)
                },
        ).trackEvent()
    }
}
