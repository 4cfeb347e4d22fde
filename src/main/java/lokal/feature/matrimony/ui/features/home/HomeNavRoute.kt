/*
 * The four destinations of the home screen's bottom navigation. Each carries a serialName, which
 * HomeViewModel passes as the parent screen when the profile tab is viewed.
 */
package lokal.feature.matrimony.ui.features.home

import kotlinx.serialization.Serializable

@Serializable
sealed class HomeNavRoute(val serialName: String) {
    @Serializable
    data object Feed : HomeNavRoute("home_screen")

    @Serializable
    data object Unlocks : HomeNavRoute("unlocks_screen")

    @Serializable
    data object Alerts : HomeNavRoute("alerts_screen")

    @Serializable
    data object Profile : HomeNavRoute("my_profile_screen")
}
