/*
 * Turns home-screen UI events and navigation events into analytics logs, and holds the one value
 * the UI reads: the most recently applied filters. handleEvent covers filter, help and tooltip
 * actions, and also counts tooltip views in preferences. handleNavEvent maps each route to an
 * event name, a screen name and, where the code gives one, a typed event. It remembers the last
 * viewed route so the profile screen view can report which screen came before it. The base state
 * is Unit, so the filters flow is the only state exposed.
 */
package lokal.feature.matrimony.ui.features.home

import app.analytics2.BaseViewModel
import app.analytics2.EventLogger
import core.AppContextHolder
import app.matrimony.filters.HomeEvent2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.libraries.common.utils.PrefsCounter
import analytics2.ScreenViewAlertsTabEvent
import analytics2.ScreenViewHomeTabEvent
import analytics2.ScreenViewMyProfileTabEvent
import analytics2.ScreenViewUnlocksTabEvent
import analytics2.TapAlertsTabEvent
import analytics2.TapAlertsTabEventCopy
import analytics2.TapMyProfileTabEvent
import analytics2.TapMyProfileTabEventCopy
import analytics2.TapUnlocksTabEvent
import analytics2.TapUnlocksTabEventCopy

class HomeViewModel : BaseViewModel<Unit, Unit>() {
    override fun initialState(): Unit = Unit

    private val analytics = EventLogger()

    /**
     * Stays null until the first FilterApplied event, and each apply replaces the whole value.
     */
    private val selectedFiltersState = MutableStateFlow<MatrimonySelectedFiltersData?>(null)
    val filters = selectedFiltersState.asStateFlow()

    fun handleEvent(event: HomeEvent2) {
        when (event) {
            HomeEvent2.FilterClicked -> {
                // Filter taps always report the home screen and tab, whatever route is current.
                analytics.logEvent("tap_filter", "home_screen") {
                    put("label", "home_tab")
                }
            }

            is HomeEvent2.FilterApplied -> {
                // The update lambda ignores the previous value, so the last applied filter data
                // wins outright.
                selectedFiltersState.update { _ -> event.data }
            }

            HomeEvent2.HelpClicked -> {
                // Help is logged against the profile screen and tab, not the home screen.
                analytics.logEvent("tap_help", "my_profile_screen") {
                    put("label", "my_profile_tab")
                }
            }

            // Each time this event arrives, the view is logged first and then the persisted
            // counter is bumped.
            HomeEvent2.TooltipViewed -> {
                analytics.logEventWithDefaultLabel(
                    "tooltip_viewed", "home_screen",
                ) {
                    put("label", "home_tab")
                    put("tooltip_name", "filter")
                }

                // With a default of 0, the first view stores 1, the next stores 2, and so on under
                // this key.
                val count = PrefsCounter.getInt(
                    AppContextHolder.application,
                    0,
                    "filters_tooltip_shown_count"
                )
                PrefsCounter.putInt(
                    AppContextHolder.application,
                    count + 1,
                    "filters_tooltip_shown_count"
                )
            }

            is HomeEvent2.TooltipDismissed -> {
                analytics.logEvent("tap_cross", "home_screen") {
                    put("label", "home_tab")
                    put("tooltip_name", "filter")
                    put("is_cta", event.isCTA)
                }
            }
        }
    }

    /**
     * The last route reported through ScreenViewed. It is null until the first one, so a
     * first-ever profile view passes a null parent.
     */
    private var currentRoute: HomeNavRoute? = null

    fun handleNavEvent(event: HomeNavEvent) {
        when (event) {
            is HomeNavEvent.BottomNavItemClicked -> {
                // The when is exhaustive over the sealed routes, so adding a route means giving it
                // an icon event name here or the code stops compiling.
                val eventName = when (event.route) {
                    HomeNavRoute.Feed -> "tap_home_icon"
                    HomeNavRoute.Unlocks -> "tap_unlocks_icon"
                    HomeNavRoute.Alerts -> "tap_alerts_icon"
                    HomeNavRoute.Profile -> "tap_my_profile_icon"
                }
                analytics.logEvent(eventName, "home_screen") {
                    put("label", "bottom_nav")
                }
            }

            is HomeNavEvent.ScreenViewed -> {
                // Read before currentRoute is overwritten below, so it names the previous screen:
                // for example, Feed then Profile logs the profile view with parent home_screen.
                val parent = currentRoute?.serialName
                when (event.route) {
                    HomeNavRoute.Feed -> analytics.logEventWithDefaultLabel(
                        "viewed_home_screen", "home_screen",
                        ScreenViewHomeTabEvent
                    )

                    HomeNavRoute.Unlocks -> analytics.logEventWithDefaultLabel(
                        "viewed_unlocks_screen_blocker", "unlocks_screen_blocker",
                        ScreenViewUnlocksTabEvent
                    )

                    HomeNavRoute.Alerts -> analytics.logEventWithDefaultLabel(
                        "viewed_alerts_screen_blocker", "alerts_screen_blocker",
                        ScreenViewAlertsTabEvent
                    )

                    HomeNavRoute.Profile -> analytics.logEventWithDefaultLabel(
                        "viewed_my_profile_screen", "my_profile_screen",
                        ScreenViewMyProfileTabEvent(parent)
                    )
                }
                // Updated after logging for every route, Profile included, so a repeated Profile
                // view reports my_profile_screen as its parent.
                currentRoute = event.route
            }

            is HomeNavEvent.CreateProfileClicked -> {
                // Feed has no profile-creation blocker here, so it falls into the empty else
                // branch and logs nothing.
                when (event.route) {
                    HomeNavRoute.Unlocks -> {
                        analytics.logEvent(
                            "tap_blocker_profile_cta",
                            "unlocks_screen_blocker",
                            TapUnlocksTabEventCopy
                        )
                    }

                    HomeNavRoute.Alerts -> {
                        analytics.logEvent(
                            "tap_blocker_profile_cta",
                            "alerts_screen_blocker",
                            TapAlertsTabEventCopy
                        )
                    }

                    HomeNavRoute.Profile -> {
                        analytics.logEvent(
                            "tap_blocker_profile_cta",
                            "my_profile_screen",
                            TapMyProfileTabEventCopy
                        )
                    }

                    else -> {}
                }
            }

            is HomeNavEvent.BackPressed -> {
                // Back presses are logged only for Unlocks, Alerts and Profile; Feed falls through
                // to the empty else branch.
                when (event.route) {
                    HomeNavRoute.Unlocks -> {
                        analytics.logEvent(
                            "tap_back",
                            "unlocks_screen_blocker",
                            TapUnlocksTabEvent
                        )
                    }

                    HomeNavRoute.Alerts -> {
                        analytics.logEvent(
                            "tap_back",
                            "alerts_screen_blocker",
                            TapAlertsTabEvent
                        )
                    }

                    HomeNavRoute.Profile -> {
                        analytics.logEvent(
                            "tap_back",
                            "my_profile_screen",
                            TapMyProfileTabEvent
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
