/*
 * Records a tap_filter tap for home_screen with source home_tab. It then hands a
 * FeedEvent.ProfileEvent.FilterAction to the onFilterSelect callback it was built with.
 */
package app.matrimony.mainfeed

import app.analytics3.Analytics
import app.feed.actions.FeedEvent
import lokal.libraries.common.analytics.EventType

class FilterTapHandler(
    private val onFilterSelect: (FeedEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        val config: EventType = EventType.Tap
        val eventName = "tap_filter"
        val page = "home_screen"
        val source = "home_tab"
        val eventData = null

        // config is fixed to Tap, so the tap is logged as a tap with no event data.
        if (config == EventType.ScreenView) {
            Analytics.logScreenView(eventName, page, eventData, source)
        } else if (config == EventType.Tap) {
            Analytics.logTap(eventName, page, eventData, source)
        } else if (config == EventType.Impression) {
            Analytics.logEvent(eventName, "impression", page, source, eventData)
        }

        // A new FilterAction is built on each tap. Logging runs first, so the tap is recorded even
        // if onFilterSelect throws.
        val event = FeedEvent.ProfileEvent.FilterAction()
        onFilterSelect(event)
    }
}
