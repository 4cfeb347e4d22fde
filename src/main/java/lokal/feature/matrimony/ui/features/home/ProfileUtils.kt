package lokal.feature.matrimony.ui.features.home

import a0.l1_2
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.ui.features.home.screen.feed.FeedScreen
import profile.MatrimonyProfile
import app.matrimony.filters.RestrictedTab
import x3.y_2
import x3.z_2

/** Registers the home destinations (feed, unlocks, alerts, profile) on the nav graph. */
class ProfileUtils (
    private val filtersState: l1_2<MatrimonySelectedFiltersData>,
    private val navController: z_2,
    private val onNavigate: (String) -> Unit,
    private val onItemClick: (String, Int) -> Unit,
    private val onFeedItemClick: (MatrimonyProfile, Int) -> Unit,
    private val viewModel: HomeViewModel
) : Function1<y_2, Unit> {
    /**
     * Adds four destinations, always in the order feed, unlocks, alerts, profile. Each one first
     * fetches the navigator for the z3.e_2 class from builder.h.
     */
    override fun invoke(builder: y_2) {
        val provider = builder.h
        val feedNavigator =
            provider.b(
                androidx.navigation.s_2.a_2.a(z3.e_2::class.java)
            ) as z3.e_2
        val feedDestination =
            z3.f_2(
                feedNavigator,
                HomeNavRoute.Feed::class,
                i0.b_2(
                    539083296,
                    { _: w.d_2, _: androidx.navigation.d_2, composer: androidx.compose.runtime.a_2, _: Int ->
                        val viewModel = DismissEventForwarder(viewModel)
                        // Each callback is created once and remembered across recompositions
                        composer.M(66561622)
                        val rememberedValue1 = composer.w()
                        // A new callback is built only when the stored value is the sentinel;
                        // otherwise the stored one is reused. The cast throws if a value of
                        // another type was stored there.
                        val unlockCallback =
                            (if (rememberedValue1 == androidx.compose.runtime.a_2.a_3.a) {
                                // The unlock and exhausted callbacks both wrap onItemClick, and
                                // only the profile-click callback wraps onFeedItemClick. Since
                                // these are constructor vals, a reused callback always refers to
                                // the same lambda.
                                val callback = FeedUnlockCallback(onItemClick)
                                composer.q(callback)
                                callback
                            } else {
                                rememberedValue1
                            }) as () -> Unit
                        composer.F()
                        composer.M(66561773)
                        val rememberedValue2 = composer.w()
                        val exhaustedCallback =
                            (if (rememberedValue2 == androidx.compose.runtime.a_2.a_3.a) {
                                val callback = ExhaustedFeedCallback(onItemClick)
                                composer.q(callback)
                                callback
                            } else {
                                rememberedValue2
                            }) as (String) -> Unit
                        composer.F()
                        composer.M(66561932)
                        val rememberedValue3 = composer.w()
                        val profileClickCallback =
                            (if (rememberedValue3 == androidx.compose.runtime.a_2.a_3.a) {
                                val callback = ProfileClickCallback(onFeedItemClick)
                                composer.q(callback)
                                callback
                            } else {
                                rememberedValue3
                            }) as (MatrimonyProfile, Int) -> Unit
                        composer.F()
                        // filtersState.value is read each time this lambda runs, not once when the
                        // graph is built.
                        FeedScreen(
                            viewModel,

                            unlockCallback,
                            exhaustedCallback,
                            profileClickCallback,
                            filtersState.value,
                            null,
                            composer,
                            36272,
                            32
                        )
                        Unit
                    },
                    true
                )
            )
        // The same five fields are set to null on every destination before builder.d adds it. Keep
        // the four blocks in step when editing one.
        feedDestination.j = null
        feedDestination.k = null
        feedDestination.l = null
        feedDestination.m = null
        feedDestination.n = null
        builder.d(feedDestination)
        val unlocksProvider = builder.h
        val unlocksNavigator =
            unlocksProvider
                .b(
                    androidx.navigation.s_2.a_2.a(z3.e_2::class.java)
                ) as z3.e_2
        val unlocksDestination =
            z3.f_2(
                unlocksNavigator,
                HomeNavRoute.Unlocks::class,
                i0.b_2(
                    1295693065,
                    { _: w.d_2, _: androidx.navigation.d_2, composer: androidx.compose.runtime.a_2, _: Int ->
                        RestrictedTab(
                            {
                                // The first callback only reports the view and does not navigate.
                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.ScreenViewed(
                                            HomeNavRoute.Unlocks
                                        )
                                    )
                            },
                            {

                                // The event is sent to the view model before navigation. The same
                                // order, event first and then leave, holds in all three restricted
                                // tabs.
                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.CreateProfileClicked(
                                            HomeNavRoute.Unlocks
                                        )
                                    )
                                // The unlocks and alerts tabs each open their own blocker route.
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
                                // Back reports the event first, then pops through navController.
                                navController.r()
                            },
                            null,
                            composer,

                            0,

                            8
                        )
                        Unit
                    },
                    true
                )
            )
        unlocksDestination.j = null
        unlocksDestination.k = null
        unlocksDestination.l = null
        unlocksDestination.m = null
        unlocksDestination.n = null
        builder.d(unlocksDestination)
        val alertsProvider = builder.h
        val alertsNavigator =
            alertsProvider
                .b(
                    androidx.navigation.s_2.a_2.a(z3.e_2::class.java)
                ) as z3.e_2
        val alertsDestination =
            z3.f_2(
                alertsNavigator,
                HomeNavRoute.Alerts::class,
                i0.b_2(
                    -1653520024,
                    { _: w.d_2, _: androidx.navigation.d_2, composer: androidx.compose.runtime.a_2, _: Int ->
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
                                onNavigate("alerts_screen_blocker")
                            },
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.BackPressed(
                                            HomeNavRoute.Alerts
                                        )
                                    )
                                navController.r()
                            },
                            null,
                            composer,

                            0,

                            8
                        )
                        Unit
                    },
                    true
                )
            )
        alertsDestination.j = null
        alertsDestination.k = null
        alertsDestination.l = null
        alertsDestination.m = null
        alertsDestination.n = null
        builder.d(alertsDestination)
        val profileProvider = builder.h
        val profileNavigator =
            profileProvider
                .b(
                    androidx.navigation.s_2.a_2.a(z3.e_2::class.java)
                ) as z3.e_2
        val profileDestination =
            z3.f_2(
                profileNavigator,
                HomeNavRoute.Profile::class,
                i0.b_2(
                    -307765817,
                    { _: w.d_2, _: androidx.navigation.d_2, composer: androidx.compose.runtime.a_2, _: Int ->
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
                                // Unlike unlocks and alerts, the profile tab's create action goes
                                // to "my_profile_screen" rather than to a blocker route.
                                onNavigate(
                                    "my_profile_screen"
                                )
                            },
                            {

                                viewModel
                                    .handleNavEvent(
                                        HomeNavEvent.BackPressed(HomeNavRoute.Profile)
                                    )
                                navController.r()
                            },
                            null,
                            composer,
                            0,

                            8
                        )
                        Unit
                    },
                    true
                )
            )
        profileDestination.j = null
        profileDestination.k = null
        profileDestination.l = null
        profileDestination.m = null
        profileDestination.n = null
        builder.d(profileDestination)
    }
}
