/*
 * Handles a tap on select package. It logs a tap analytics event, then sends a package-list event
 * tagged with the feed's horizontal-scroll page name to the given action.
 */
package app.matrimony.mainfeed

import app.feed.actions.FeedEvent
import app.analytics3.Analytics
import lokal.libraries.common.analytics.EventType

internal class SelectPackageAction(
    private val action: (FeedEvent) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        val type: EventType = EventType.Tap
        // type is fixed to Tap, so only the logTap branch runs.
        when (type) {
            EventType.ScreenView -> Analytics.logScreenView("tap_select_package", "home_screen", null, "home_tab")
            EventType.Tap -> Analytics.logTap("tap_select_package", "home_screen", null, "home_tab")
            EventType.Impression -> Analytics.logEvent("tap_select_package", "impression", "home_screen", "home_tab", null)
            else -> {}
        }
        action(
            FeedEvent.ProfileEvent.PackageListEvent(
                PAGE_NAME,
            ),
        )
    }

    companion object {
        const val PAGE_NAME = "feed_horizontal_scroll"
    }
}
