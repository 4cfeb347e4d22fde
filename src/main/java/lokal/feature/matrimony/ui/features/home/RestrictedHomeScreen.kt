/*
 * Shows the home screen for a user who may be restricted: a Scaffold with a top bar, a bottom bar
 * and a NavHost that starts at Feed and whose graph ProfileUtils builds. Plan listing and profile
 * details open as separate activities through one shared result launcher, and a result code of 646
 * from either reports payment success with the returned source. A restricted user is sent to the
 * plan listing once on entry. After a one-second delay, the filters tooltip is shown while its
 * stored shown count is below three. Bottom bar clicks and tooltip views are passed to
 * HomeViewModel.
 */
package lokal.feature.matrimony.ui.features.home

import android.content.Intent
import android.preference.PreferenceManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import lokal.feature.matrimony.ui.features.home.component.HomeBottomBar
import app.matrimony.filters.HomeTopBar
import app.matrimony.filters.HomeEvent2
import app.matrimony.data.MatrimonyProfile
import core.AppContextHolder

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RestrictedHomeScreen(
    isUserRestricted: Boolean,
    onPaymentSuccessful: (String) -> Unit,
    onCreateProfile: (String) -> Unit,
    homeViewModel: HomeViewModel = hiltViewModel(),
) {
    val navController = rememberNavController()
    // Observing the entry as state makes navigation recompose this screen, so currentRoute and the
    // top bar follow the visible destination.
    val backStackEntry by navController.currentBackStackEntryAsState()

    // Maps the current destination to its home route, or null when none matches
    val currentRoute =
        remember(backStackEntry) {
            // A null entry, for example before the graph is set, or an unmatched route yields
            // null. An entry on Unlocks yields HomeNavRoute.Unlocks.
            val destination = backStackEntry?.destination
            when {
                destination == null -> null
                destination.hasRoute(HomeNavRoute.Feed::class) -> HomeNavRoute.Feed
                destination.hasRoute(HomeNavRoute.Unlocks::class) -> HomeNavRoute.Unlocks
                destination.hasRoute(HomeNavRoute.Alerts::class) -> HomeNavRoute.Alerts
                destination.hasRoute(HomeNavRoute.Profile::class) -> HomeNavRoute.Profile
                else -> null
            }
        }

    // A persistent tooltip does not time out on its own and stays until it is dismissed.
    val tooltipState = rememberTooltipState(isPersistent = true)

    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                if (result.resultCode == 646) {
                    // A missing intent or extra becomes an empty string, so onPaymentSuccessful
                    // always gets a non-null source.
                    val source = result.data?.getStringExtra("source").orEmpty()
                    onPaymentSuccessful(source)
                }
            },
        )

    // Remembered without keys, so the NavHost builder and the nudge effect get one lambda instance
    // across recompositions.
    val startMatrimonyPlanListingActivity =
        remember {
            { source: String, packageTypeId: Int? ->
                launcher.launch(
                    Intent().also {
                        it.action = "get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"
                        it.putExtra("matrimony_source_extra", source)
                        it.putExtra("should_redirect_to_home", false)
                        // The package id extra is added only when an id is given, so a null leaves
                        // it out entirely.
                        packageTypeId?.let { id -> it.putExtra("package_id_extra", id) }
                    },
                )
            }
        }

    val startProfileDetailsV2Activity =
        remember {
            { profile: MatrimonyProfile, position: Int ->
                launcher.launch(
                    Intent().also {
                        it.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivityV2.action.VIEW"
                        it.putExtra("position", position)
                        it.putExtra("matrimony_source_extra", "restricted_feed")
                        it.putExtra("profile_id_extra", profile.id)
                        it.putExtra("start_origin", "RESTRICTED_FEED")
                    },
                )
            }
        }

    // Without a key, this reads isUserRestricted only on first composition, and later changes to
    // the parameter are ignored.
    val showFreeProfileNudgeV2 = remember { mutableStateOf(isUserRestricted) }
    val filters = homeViewModel.filters.collectAsStateWithLifecycle()

    // Setting the flag to false restarts this effect under a new key, and that run does nothing.
    // This limits the auto nudge to one launch while the screen stays composed.
    LaunchedEffect(key1 = showFreeProfileNudgeV2.value) {
        if (showFreeProfileNudgeV2.value) {
            startMatrimonyPlanListingActivity("auto_nudge_before_pc", null)
            showFreeProfileNudgeV2.value = false
        }
    }

    // Keyed on Unit, this runs once on entering composition. It is cancelled if the screen leaves
    // before the delay ends.
    LaunchedEffect(key1 = Unit) {
        delay(1.seconds)
        val application = AppContextHolder.application
        val preferences =
            if (application == null) {
                // With no application, preferences stay null and the check below treats the
                // tooltip as not yet shown enough.
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                null
            } else {
                PreferenceManager.getDefaultSharedPreferences(application)
            }
        // A stored count of 2 shows the tooltip and a count of 3 does not. Nothing here increments
        // the count.
        if (preferences == null || preferences.getInt("filters_tooltip_shown_count", 0) < 3) {
            homeViewModel.handleEvent(HomeEvent2.TooltipViewed)
            tooltipState.show()
        }
    }

    // innerPadding goes to the NavHost so its content is laid out between the top and bottom bars.
    Scaffold(
        topBar = {
            HomeTopBar(currentRoute, tooltipState, homeViewModel::handleEvent)
        },
        bottomBar = {
            HomeBottomBar(navController) { route ->
                homeViewModel.handleNavEvent(HomeNavEvent.BottomNavItemClicked(route))
            }
        },
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = HomeNavRoute.Feed,
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            enterTransition = EnterTransition,
            exitTransition = ExitTransition,
            builder =
                ProfileUtils(
                    filters,
                    navController,
                    onCreateProfile,
                    startMatrimonyPlanListingActivity,
                    startProfileDetailsV2Activity,
                    homeViewModel,
                ),
        )
    }
}
