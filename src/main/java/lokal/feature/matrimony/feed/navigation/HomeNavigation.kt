/*
 * Renders the matrimony home bottom bar. BottomNavigationBar builds the destination list from the
 * self profile. For each destination it composes NavItemBadgeContent for the icon,
 * NavItemLabelContent for the text and a NavItemClickHandler for taps. NavigationHost then picks
 * the icon content by destination: a plain icon, an icon with a red-dot badge, or a profile
 * avatar. One remembered boolean, created in the bar, is shared by the badge content and the click
 * handler, so a tap on Alerts hides the dot. The HomeViewModel is scoped to the hosting activity,
 * so every item reads the same self profile.
 */
package lokal.feature.matrimony.feed.navigation

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.feed.nav.BottomNavItem
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.home.HomeViewModel
import model.Gender
import testtag.withTestTag

@SuppressLint("SuspiciousIndentation")
@Composable
fun BottomNavigationBar(navController: NavHostController) {

    // The cast throws ClassCastException unless the composition's context is an AppCompatActivity.
    // The activity is passed as the ViewModel store owner, so this bar gets the activity-scoped
    // HomeViewModel.
    val context = LocalContext.current as AppCompatActivity
    val viewModel: HomeViewModel = hiltViewModel(
        context
    )

    // Controls whether the Alerts badge shows. It starts true, so the dot shows until the Alerts
    // item is tapped, and it lives only while this composable stays in composition.
    val isRouteHolder = remember { mutableStateOf(true) }

    NavigationBar(
        containerColor = Color.White,
        contentColor = Color.White,
        windowInsets = WindowInsets(0, 0, 0, 0)
    ) {

        val backStackEntry = navController.currentBackStackEntryAsState().value
        val route = backStackEntry?.destination?.route
        val profile = viewModel.getSelfProfileOrNull()

        // Alerts are only shown for male profiles
        val navItems  =  kotlin.collections.buildList {

            add(HomeDestinations.MainFeed)
            add(HomeDestinations.Unlocks)
            if(profile?.gender == Gender.MALE)
            add(HomeDestinations.Alerts)
            add(HomeDestinations.Profile)

        }

        // The index feeds the test tag, so tags shift with the list: Profile is bottom_nav_item_3
        // for a male profile and bottom_nav_item_2 for any other or a null profile.
        navItems.forEachIndexed { index, destinations ->

            val labelResId = when(destinations) {

                is HomeDestinations.MainFeed -> R.string.nav_title_home
                is HomeDestinations.Unlocks -> R.string.nav_title_unlocks
                is HomeDestinations.Alerts -> R.string.nav_title_alerts
                is HomeDestinations.Profile -> R.string.nav_title_profile
            }

            val label = stringResource(labelResId)

            // Keyed only on the destination, so each item and the label it captured are built once
            // and reused across recompositions.
            val navItem = remember(destinations) {
                when(destinations) {
                    is HomeDestinations.MainFeed -> BottomNavItem(HomeDestinations.MainFeed, label, R.drawable.matrimony_ic_home_unselected,  R.drawable.matrimony_ic_home_selected)
                    is HomeDestinations.Unlocks -> BottomNavItem(HomeDestinations.Unlocks, label, R.drawable.matrimony_ic_unlocks_unselected,  R.drawable.matrimony_ic_unlocks_selected)
                    is HomeDestinations.Alerts -> BottomNavItem(HomeDestinations.Alerts,    label, R.drawable.matrimony_ic_alerts_unselected,  R.drawable.matrimony_ic_alerts_selected)
                    is HomeDestinations.Profile -> BottomNavItem(HomeDestinations.Profile,   label, R.drawable.matrimony_ic_profile, R.drawable.matrimony_ic_profile)
                }
            }

            // Recomputed whenever the back stack route changes, which drives both the highlight
            // colors and the choice of selected icon.
            val isSelected : Boolean = remember(route, destinations) { HomeDestinations.isRouteMatched(route, destinations) }

            // A new NavItemClickHandler is built on each recomposition, capturing the current
            // selection and route.
            NavigationBarItem(
                enabled = true,
                icon = { NavItemBadgeContent(navItem, isSelected, viewModel, isRouteHolder) },
                selected = isSelected,
                label = { NavItemLabelContent(navItem, isSelected) },
                modifier = Modifier.withTestTag("bottom_nav_item_$index"),
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = Color.Black,
                    selectedTextColor = Color.Black,
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = Color.Gray,
                    unselectedTextColor = Color.Gray
                ),
                onClick = NavItemClickHandler(
                    selected = isSelected,
                    destinations = destinations,
                    route = route,
                    viewModel = viewModel,
                    navController = navController,
                    navItem = navItem,
                    Modifier = isRouteHolder
                )
            )
        }

    }

}

@Composable
fun BadgeComponent() {

    Box(
        modifier = Modifier
            .background(color = Color.Red, shape = CircleShape)
            .size(12.dp) // Adjust the size of the exclamation dot
    )

}

/**
 * For Profile nothing is drawn while the profile is null, and showBadge only affects Alerts.
 */
@Composable
fun NavigationHost(navItem: BottomNavItem, selected: Boolean, showBadge : Boolean, profile: MatrimonySelfProfile? = null) {

    when (navItem.route) {

        HomeDestinations.MainFeed,HomeDestinations.Unlocks -> {
            NavItemIcon(navItem, selected)
        }

        HomeDestinations.Alerts -> {
            if(showBadge) NavItemBadge(navItem, selected) else NavItemIcon(navItem,selected)
        }
        HomeDestinations.Profile -> {
            if (profile != null) ProfileAvatar(profile,selected)
        }

        else -> {
            // Handle other routes if necessary
        }

    }
}

@Composable
fun ProfileAvatar(profile: MatrimonySelfProfile?, selected: Boolean) {
    val ctx = LocalContext.current

    val url = profile?.profileImageUrl
    val gender = profile?.gender

    // The request is rebuilt only when the URL changes. While it loads or if it fails, a
    // gender-based drawable shows instead: the female avatar for FEMALE, and the generic profile
    // icon otherwise, including for a null profile.
    val imgReq = remember(url) {
        val builder = ImageRequest.Builder(ctx).data(url)
        builder.crossfade(true)
        builder.build()
    }
    val avatarRes = if (gender == Gender.FEMALE) R.drawable.matrimony_ic_female_avatar else R.drawable.matrimony_ic_profile
    val errorDrawable = painterResource(avatarRes)
    val contentDescription = stringResource(R.string.profile_picture)

    AsyncImage(
        model = imgReq,
        contentDescription = contentDescription,
        modifier = Modifier
            .clip(CircleShape)
            .size(24.dp)
            .border(1.dp, if (selected) Color.Black else Color.Gray, CircleShape),
        placeholder = errorDrawable,
        error = errorDrawable,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun NavItemIcon(navItem: BottomNavItem, selected: Boolean) {
    // contentDescription is null here, so the label text is what describes the item.
    Icon(
        painter = painterResource(if (selected) navItem.selectedIconId else navItem.unselectedIconId),
        contentDescription = null
    )
}

@Composable
fun NavItemBadge(navItem: BottomNavItem, selected: Boolean) {
    // Overlays the 12 dp red dot from BadgeComponent on the normal icon.
    BadgedBox(
        badge = {
           BadgeComponent()
        }
    ) {
        NavItemIcon(navItem, selected)
    }
}
