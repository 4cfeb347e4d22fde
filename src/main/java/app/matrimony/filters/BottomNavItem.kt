package app.matrimony.filters

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Item in bottom nav bar (route, icon, title). */
data class BottomNavItem<T>(
    val route: T,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    @StringRes val title: Int,
)
