/*
 * Handles a bottom bar tap as a function object. When the tapped item is not already selected, it
 * logs a tap analytics event, navigates to the item's route and, for Alerts, clears the shared
 * badge flag. Every input is a snapshot taken when the bar last composed, so the route and
 * selection it sees are those of that recomposition.
 */
package lokal.feature.matrimony.feed.navigation

import app.analytics3.Analytics
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.feed.nav.BottomNavItem
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.libraries.common.analytics.EventType

class NavItemClickHandler(
    private val selected: Boolean,
    private val destinations: HomeDestinations,
    private val route: String?,
    private val viewModel: HomeViewModel,
    private val navController: NavHostController,
    private val navItem: BottomNavItem,
    private val Modifier: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Taps on the current item are ignored entirely: no event is logged and no navigation
        // happens.
        if (!selected) {
            val profile = viewModel.getSelfProfileOrNull()
            val analyticsEventName =
                when(destinations) {
                    is HomeDestinations.MainFeed -> "tap_home_icon"
                    is HomeDestinations.Unlocks -> "tap_unlocks_icon"
                    is HomeDestinations.Alerts -> "tap_alerts_icon"
                    is HomeDestinations.Profile -> "tap_my_profile_icon"
                }
            // The screen name comes from the route being left, not from the tapped item: tapping
            // Alerts while on Unlocks logs tap_alerts_icon with unlocks_screen. An unmatched or
            // null route gives an empty name.
            val screen_name  = when {
                HomeDestinations.isRouteMatched(route, HomeDestinations.MainFeed) -> "home_screen"
                HomeDestinations.isRouteMatched(route, HomeDestinations.Unlocks) -> "unlocks_screen"
                HomeDestinations.isRouteMatched(route, HomeDestinations.Alerts) -> "alerts_screen"
                HomeDestinations.isRouteMatched(route, HomeDestinations.Profile) -> "profile_screen"
                else -> ""
            }

            val analyticsEventType: EventType = EventType.Tap
            val params = AnalyticsEventBuilder().apply {
                setScreenName(screen_name)
            }.bundle
            // Defaults to false when no self profile is loaded.
            params.putBoolean("self_profile_paid", profile?.isPaid ?: false)

            when (analyticsEventType) {
                EventType.ScreenView -> Analytics.logScreenView(analyticsEventName, screen_name, params, "bottom_nav")
                EventType.Tap -> Analytics.logTap(analyticsEventName, screen_name, params, "bottom_nav")
                EventType.Impression -> Analytics.logEvent(analyticsEventName, "impression", screen_name, "bottom_nav", params)
                else -> {}
            }
            navController.navigateToDestination(navItem.route)
            if (destinations is HomeDestinations.Alerts) { // Clear the badge
                // NavItemBadgeContent reads this same MutableState, so the write recomposes the
                // Alerts icon without the dot.
                Modifier.value = false
            }
        }
    }

}
