/*
 * Draws the restricted home's bottom navigation bar with one item per entry of
 * restrictedHomeItems. An item is highlighted when the current back stack destination has that
 * item's route class. A tap on the profile tab goes to NavigateOnClick. Any other tap first
 * reports its route through onItemClick, then navigates, so the callback runs even when that tab
 * is already shown.
 */
package lokal.feature.matrimony.ui.features.home.component

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.matrimony.filters.BottomNavItem
import app.matrimony.filters.NavigateOnClick
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.features.home.HomeNavRoute

/** The restricted home's tabs, in the order the nav graph adds them. */
private val restrictedHomeItems = listOf(
    BottomNavItem(HomeNavRoute.Feed, R.drawable.matrimony_ic_home_unselected, R.drawable.matrimony_ic_home_selected, R.string.nav_title_home),
    BottomNavItem(HomeNavRoute.Unlocks, R.drawable.matrimony_ic_unlocks_unselected, R.drawable.matrimony_ic_unlocks_selected, R.string.nav_title_unlocks),
    BottomNavItem(HomeNavRoute.Alerts, R.drawable.matrimony_ic_alerts_unselected, R.drawable.matrimony_ic_alerts_selected, R.string.nav_title_alerts),
    BottomNavItem(HomeNavRoute.Profile, R.drawable.matrimony_ic_profile, R.drawable.matrimony_ic_profile, R.string.nav_title_profile),
)

/**
 * The restricted home's bottom bar: a tap reports the tab through [onItemClick], then opens it,
 * one entry per tab (the profile tab's tap is [NavigateOnClick]).
 */
@Composable
fun HomeBottomBar(navController: NavHostController, onItemClick: (HomeNavRoute) -> Unit) {
    // Reading the back stack entry as state recomposes the bar after each navigation, so the
    // highlight follows the actual destination rather than the tap.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Zero insets stop the bar from adding padding for system bars.
    NavigationBar(containerColor = Color.White, windowInsets = WindowInsets(0, 0, 0, 0)) {
        restrictedHomeItems.forEach { item ->
            val selected = backStackEntry?.destination?.hasRoute(item.route::class) == true
            NavigationBarItem(
                selected = selected,
                onClick = if (item.route == HomeNavRoute.Profile) NavigateOnClick(onItemClick, navController) else {
                    {
                        onItemClick(item.route)
                        navController.navigate(item.route) {
                            // Popping back to the start destination keeps only one tab above it,
                            // so Feed, then Alerts, then Unlocks leaves Feed and Unlocks rather
                            // than all three. saveState keeps the popped tab's own stack so it can
                            // be restored later.
                            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                            // Tapping the tab already on top does not push a second copy of it.
                            launchSingleTop = true
                            // Reopening a tab brings back the stack that saveState kept for it.
                            restoreState = true
                        }
                    }
                },
                icon = { Icon(painterResource(if (selected) item.selectedIcon else item.icon), contentDescription = null) },
                label = { Text(stringResource(item.title)) },
            )
        }
    }
}
