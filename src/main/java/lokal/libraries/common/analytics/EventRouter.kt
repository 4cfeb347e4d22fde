package lokal.libraries.common.analytics

import app.analytics3.Analytics
import app.home.events.HomeDataEvent

object EventRouter {

    /**
     * Forwards a home event to Analytics by its type. Any type other than ScreenView, Tap or
     * Impression is dropped without being logged.
     */
    fun routeEvent(event: HomeDataEvent) {
        val eventType = event.type
        val bundle = event.bundle
        val label = event.label
        val screenName = event.screenName
        val eventName = event.eventName

        // Analytics takes non-null names; a missing one goes out empty.
        when {
            eventType == EventType.ScreenView -> {
                Analytics.logScreenView(eventName.orEmpty(), screenName, bundle, label.orEmpty())
            }

            eventType == EventType.Tap -> {
                Analytics.logTap(eventName.orEmpty(), screenName, bundle, label)
            }

            // Impressions have no call of their own, so they go through logEvent with the fixed
            // string "impression".
            eventType == EventType.Impression -> {
                Analytics.logEvent(
                    eventName.orEmpty(),
                    "impression",
                    screenName,
                    label,
                    bundle
                )
            }
        }
    }
}

/** Sends this event to Analytics through [EventRouter], which picks the call by its type. */
fun HomeDataEvent.trackEvent() {
    EventRouter.routeEvent(this)
}
