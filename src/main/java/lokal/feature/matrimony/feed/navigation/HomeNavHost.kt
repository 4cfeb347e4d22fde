/*
 * Hosts the home tabs in a navigation graph rooted at the main feed, where each destination is
 * drawn by a composable from HomeComposables. Two effects collect view-model flows: tooltip events
 * open the Alerts tab, and action events open the destination they carry. Every navigation goes
 * through navigateToDestination.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import kotlinx.coroutines.flow.collectLatest
import lokal.feature.matrimony.feed.home.HomeViewModel
import app.feed.nav.HomeComposables

@Composable
fun HomeNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // The view model is scoped to the hosting activity
    val activity = LocalContext.current as AppCompatActivity
    val viewModel: HomeViewModel = hiltViewModel(activity)

    NavHost(
        navController = navController,
        startDestination = HomeDestinations.MainFeed,
        modifier = Modifier.fillMaxSize().then(modifier)
    ) {
        composable<HomeDestinations.MainFeed>(content = HomeComposables.feedLambda)
        composable<HomeDestinations.Unlocks>(content = HomeComposables.searchLambda)
        composable<HomeDestinations.Alerts>(content = HomeComposables.alertsLambda)
        composable<HomeDestinations.Profile>(content = HomeComposables.profileLambda)
    }

    // Keyed on Unit, so collection starts once and lasts while this host stays composed.
    LaunchedEffect(Unit) {
        viewModel.alertTooltip.collectLatest {
            // The alerts tooltip carries no data; it always leads to the Alerts tab.
            navController.navigateToDestination(
                HomeDestinations.Alerts
            )
        }
    }

    LaunchedEffect(Unit) {
        viewModel.actions.collectLatest { action ->
            navController.navigateToDestination(
                action.destination
            )
        }
    }
}

fun NavController.navigateToDestination(
    destination: HomeDestinations
) {
    navigate(destination) {
        // Clears entries above the start destination, so going back from any tab returns to the
        // main feed; for example, Feed→Alerts then Profile leaves Feed→Profile.
        popUpTo(graph.startDestinationId)
        // Prevents a duplicate entry when the requested tab is already on top.
        launchSingleTop = true
    }
}
