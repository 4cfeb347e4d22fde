/*
 * Bridges the bar to NavigationHost, reading the shared badge flag and the view model's self
 * profile on every composition so the icon reflects both.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.feed.nav.BottomNavItem
import lokal.feature.matrimony.feed.home.HomeViewModel

@Composable
fun NavItemBadgeContent(
    navItem: BottomNavItem,
    selected: Boolean,
    viewModel: HomeViewModel,
    badgeVisible: MutableState<Boolean>,
) {

    NavigationHost(
        navItem,
        selected,
        showBadge = badgeVisible.value,
        profile = viewModel.getSelfProfileOrNull()
    )

}
