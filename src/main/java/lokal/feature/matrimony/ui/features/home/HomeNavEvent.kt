/*
 * Home-screen navigation actions, each carrying the HomeNavRoute it happened on so HomeViewModel
 * can pick which analytics event to log.
 */
package lokal.feature.matrimony.ui.features.home

sealed interface HomeNavEvent {

    data class BackPressed(val route: HomeNavRoute) : HomeNavEvent

    data class BottomNavItemClicked(val route: HomeNavRoute) : HomeNavEvent

    data class CreateProfileClicked(val route: HomeNavRoute) : HomeNavEvent

    data class ScreenViewed(val route: HomeNavRoute) : HomeNavEvent
}
