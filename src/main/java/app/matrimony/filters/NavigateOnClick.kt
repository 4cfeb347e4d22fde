/*
 * A reusable no-argument click handler that reports the Profile route to an optional listener and
 * then navigates to it.
 */
package app.matrimony.filters

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import lokal.feature.matrimony.ui.features.home.HomeNavRoute

class NavigateOnClick(
    private val onClick: ((HomeNavRoute) -> Unit)?,
    private val navController: NavController
) :
    () -> Unit {
    override fun invoke() {
        onClick?.invoke(HomeNavRoute.Profile)
        // Pops back to the start destination and saves its state. With launchSingleTop and
        // restoreState, repeated taps reuse one Profile entry and bring back its saved state.
        navController.navigate(HomeNavRoute.Profile) {
            popUpTo(
                navController.graph
                    .findStartDestination().id
            ) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}
