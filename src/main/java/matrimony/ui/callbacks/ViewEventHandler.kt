/*
 * Turns package-selection scroll events from the profile screen into a tap_select_package
 * analytics event and opens the plan listing, but only while the activity is resumed.
 */
package matrimony.ui.callbacks

import androidx.lifecycle.Lifecycle
import app.shared.ui.AppHelpers
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity
import app.home.events.AnalyticsEventBuilder
import app.matrimony.util.MatrimonyUtils
import viewevent.ScrollEvent
import viewevent.ViewEvent

/**
 * Event observer handler for ViewEvent.
 * Handles package selection events in the matrimony profile screen.
 */
class ViewEventHandler(
    private val activity: MatrimonyProfileActivity,
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        // Events that arrive while the activity is paused or stopped are discarded by the check
        // below, not queued.
        val viewEvent = value as ViewEvent?

        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // Any other ViewEvent, including other kinds of ScrollEvent, is ignored.
        if (viewEvent is ScrollEvent) {
            if (viewEvent is ScrollEvent.PackageSelectedEvent) {
                val scrollEvent = viewEvent
                val selfProfile = activity.selfProfile
                // Logging needs both a self profile and an analytics instance. If either is
                // missing, only the event is skipped.
                if (selfProfile != null) {
                    val analytics = activity.analytics
                    analytics?.let {
                        val eventBuilder = AnalyticsEventBuilder()
                        eventBuilder.addParams(AppHelpers.buildProfileBundle(activity, selfProfile))
                        // Id and name are turned into strings, so a null value would appear as the
                        // text null.
                        eventBuilder.setItemId(scrollEvent.packageId.toString())
                        eventBuilder.setItemName(scrollEvent.packageName.toString())
                        it.logEvent(
                            eventBuilder.bundle,
                            "tap_select_package"
                        )
                    }
                }

                // The plan listing opens even when no event was logged, tagged
                // feed_horizontal_scroll. selfProfile may be null at this point.
                MatrimonyUtils.openPlanListing(
                    activity, activity.selfProfile, "feed_horizontal_scroll"
                )
            }
        }
    }
}
