package feature.home

import alert.ui.AlertsPlaceholder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import lokal.feature.matrimony.feed.navigation.HomeDestinations
import app.matrimony.mainfeed.MainFeedScreen
import profile.ui.ProfileRoute
import unlocks.UnlocksPlaceholder

/**
 * Renders the composable that belongs to the current home route.
 * HomeScreen() places it in the Scaffold's top bar slot.
 *
 * Route-to-content mapping:
 * - HomeDestinations.MainFeed -> MainFeedScreen
 * - HomeDestinations.Unlocks -> UnlocksPlaceholder
 * - HomeDestinations.Alerts -> AlertsPlaceholder
 * - HomeDestinations.Profile -> ProfileRoute
 *
 * Any other route renders nothing.
 *
 * @param navController Navigation controller for observing backstack state
 */
@Composable
fun HomeRouteContent(navController: NavController) {
    // Observe backstack to get current route reactively
    val backStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    // Stays null until the first back stack entry is emitted, because of initial = null. While it
    // is null no branch below matches and nothing renders.
    val currentRoute = backStackEntry?.destination?.route

    // Render content based on current route
    when {
        // Main feed
        HomeDestinations.isRouteMatched(
            currentRoute,
            HomeDestinations.MainFeed,
        ) -> {
            // Branches are checked in order and the first match wins, so a route matching several
            // destinations shows the earliest one.
            MainFeedScreen()
        }
        // Unlocks
        HomeDestinations.isRouteMatched(
            currentRoute,
            HomeDestinations.Unlocks,
        ) -> {
            UnlocksPlaceholder()
        }
        // Alerts
        HomeDestinations.isRouteMatched(
            currentRoute,
            HomeDestinations.Alerts,
        ) -> {
            AlertsPlaceholder()
        }
        // Profile
        HomeDestinations.isRouteMatched(
            currentRoute,
            HomeDestinations.Profile,
        ) -> {
            ProfileRoute()
        }
    }
}
