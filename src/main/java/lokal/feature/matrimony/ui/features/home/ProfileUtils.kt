/*
 * Adds the home screen's four navigation destinations to a nav graph. Because the class is a
 * function of NavGraphBuilder, an instance can be passed wherever a graph-building lambda is
 * expected. The feed destination gets a wrapped view model and three remembered click callbacks,
 * plus the current filters. The three other tabs each render RestrictedTab with three handlers.
 * Each handler reports a HomeNavEvent for its own route to the shared HomeViewModel, then
 * navigates by route string or pops the back stack.
 */
package lokal.feature.matrimony.ui.features.home

import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.ui.features.home.screen.feed.FeedScreen
import app.matrimony.data.MatrimonyProfile
import app.matrimony.filters.RestrictedTab
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController

/** Registers the home destinations (feed, unlocks, alerts, profile) on the nav graph. */
class ProfileUtils (
    private val filtersState: State<MatrimonySelectedFiltersData?>,
    private val navController: NavHostController,
    private val onNavigate: (String) -> Unit,
    private val onItemClick: (String, Int?) -> Unit,
    private val onFeedItemClick: (MatrimonyProfile, Int) -> Unit,
    private val viewModel: HomeViewModel
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Adds four destinations, always in the order feed, unlocks, alerts, profile.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The destination is keyed by the route type, not by a string, so HomeNavRoute.Feed must
        // be a type that navigation can serialize.
        builder.composable<HomeNavRoute.Feed> {
                        // This local shadows the constructor's viewModel for the rest of this
                        // lambda, so FeedScreen receives the DismissEventForwarder wrapper rather
                        // than HomeViewModel itself.
                        val viewModel = DismissEventForwarder(viewModel)
                        // Each callback is created once and remembered across recompositions
                        val unlockCallback =
                            remember {
                                // remember has no keys here, so the callback keeps the onItemClick
                                // it captured the first time and is not rebuilt.
                                FeedUnlockCallback(onItemClick)
                            }
                        val exhaustedCallback = remember { ExhaustedFeedCallback(onItemClick) }
                        // This callback wraps onFeedItemClick, which takes the tapped
                        // MatrimonyProfile and an Int, unlike the two callbacks above, which wrap
                        // onItemClick.
                        val profileClickCallback = remember { ProfileClickCallback(onFeedItemClick) }
                        // filtersState.value is read inside the composable, so a change to the
                        // filters state recomposes FeedScreen with the new value, which may be
                        // null.
                        FeedScreen(
                            viewModel,

                            unlockCallback,
                            exhaustedCallback,
                            profileClickCallback,
                            filtersState.value,
                        )
        }
        builder.composable<HomeNavRoute.Unlocks> {
                        // The handlers go to RestrictedTab by position: first the screen-viewed
                        // report, then create-profile, then back.
                        RestrictedTab(
                            {
                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.ScreenViewed(
                                            HomeNavRoute.Unlocks
                                        )
                                    )
                            },
                            {

                                // The event is handed to the view model before onNavigate runs, so
                                // it is reported while Unlocks is still the current destination.
                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.CreateProfileClicked(
                                            HomeNavRoute.Unlocks
                                        )
                                    )
                                // Navigation to the blocker goes through the onNavigate callback
                                // as a plain route string, not through navController, so the
                                // caller decides how that string is resolved.
                                onNavigate(
                                    "unlocks_screen_blocker"
                                )
                            },
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.BackPressed(
                                            HomeNavRoute.Unlocks
                                        )
                                    )
                                // Back is handled directly on this controller, and popBackStack's
                                // Boolean result is ignored, so nothing else happens when there is
                                // no entry to pop.
                                navController.popBackStack()
                            },
                        )
        }
        // The handlers mirror the Unlocks tab, differing only in the route passed to each event
        // and the blocker route string.
        builder.composable<HomeNavRoute.Alerts> {
                        RestrictedTab(
                            {
                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.ScreenViewed(
                                            HomeNavRoute.Alerts
                                        )
                                    )
                            },
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.CreateProfileClicked(
                                            HomeNavRoute.Alerts
                                        )
                                    )
                                // As with Unlocks, the create-profile event is reported first and
                                // only then does navigation leave for the Alerts blocker route.
                                onNavigate("alerts_screen_blocker")
                            },
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.BackPressed(
                                            HomeNavRoute.Alerts
                                        )
                                    )
                                navController.popBackStack()
                            },
                        )
        }
        builder.composable<HomeNavRoute.Profile> {
                        RestrictedTab(
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.ScreenViewed(
                                            HomeNavRoute.Profile
                                        )
                                    )
                            },
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.CreateProfileClicked(HomeNavRoute.Profile)
                                    )
                                // Unlike the other two tabs, create-profile here targets
                                // "my_profile_screen" rather than a screen-blocker route.
                                onNavigate(
                                    "my_profile_screen"
                                )
                            },
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.BackPressed(HomeNavRoute.Profile)
                                    )
                                // This pops only after BackPressed for Profile has gone to the
                                // view model, keeping the same report-then-navigate order as the
                                // other tabs.
                                navController.popBackStack()
                            },
                        )
        }
    }
}
