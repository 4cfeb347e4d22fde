/*
 * Describes one bottom-bar tab: its destination, title, and two icon ids.
 */
package app.feed.nav

import lokal.feature.matrimony.feed.navigation.HomeDestinations

data class BottomNavItem(
    val route: HomeDestinations, val title: String, val unselectedIconId: Int, val selectedIconId: Int
)
