/*
 * Handles a tap on a gender option. It first sends a "tap_gender" tap event whose metadata bundle
 * carries the item's title, then passes the same item to the selection callback, so analytics
 * always sees the tap before the selection runs.
 */
package app.location.picker

import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

class TapGenderAction(
    private val onEvent: (PCEvent) -> Unit,
    private val item: ItemList,
    private val onItemClick: (ItemList) -> Unit
) : () -> Unit {
    override fun invoke() {
        val builder = AnalyticsEventBuilder()
        // Only the title goes into the event metadata; the id and type are not sent.
        builder.setTitle(item.title)
        onEvent.invoke(
            PCEvent(
                action = "tap_gender",
                eventType = EventType.Tap,
                metaData = builder.bundle
            )
        )
        onItemClick.invoke(item)
    }
}
