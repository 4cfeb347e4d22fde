package feature.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import core.AppContextHolder
import insets.scaffoldWindowInsets
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.navigation.BottomNavigationBar
import lokal.feature.matrimony.feed.navigation.HomeNavHost
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.utils.PrefsCounter
import ui.dialog.ActionHandler
import ui.dialog.showDialog
import app.analytics3.Analytics

/**
 * Main Home screen: a Scaffold whose top bar follows the current home route,
 * with the home bottom bar and the home nav host as content.
 *
 * Shows the alerts tooltip while the view model asks for it and a self profile is loaded.
 */
@Composable
fun HomeScreen() {
    // Obtain the activity to scope ViewModels to it
    val activity = LocalContext.current as AppCompatActivity

    // Get HomeViewModel scoped to the activity
    val viewModel = hiltViewModel<HomeViewModel>(activity)

    // Nav controller for the home destinations
    val homeNavHost = rememberNavController()
    // Get self profile from ViewModel
    val selfProfile = viewModel.selfProfile

    // Tooltip state management
    val tooltipVisible by viewModel.tooltipVisible
    // Copying selfProfile into a local val lets this null check smart-cast it inside the block.
    // The tooltip needs both the flag and a loaded profile.
    if (tooltipVisible && selfProfile != null) {
        // Track tooltip view when it becomes visible and count how often it was shown
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once each time this branch enters composition. If the
            // tooltip hides and shows again, the count goes up again. For example, a stored 2
            // becomes 3.
            val shownCount = PrefsCounter.getInt(AppContextHolder.application, 0, "alert_tooltip_shown_count")
            PrefsCounter.putInt(AppContextHolder.application, shownCount + 1, "alert_tooltip_shown_count")
            // "custom" means the profile has a photo URL, and "default" means it has none.
            val photoState = if (selfProfile.profileImageUrl != null) "custom" else "default"
            val type: EventType = EventType.ScreenView
            val bundle = Bundle()
            bundle.putString("tooltip_name", "alerts")
            bundle.putString("user_photo_state", photoState)
            // type is fixed to ScreenView, so only this first branch is reached.
            if (type == EventType.ScreenView) {
                Analytics.logScreenView("alerts_tool_tip_viewed", "alerts_tool_tip", bundle, "home_tab")
            } else if (type == EventType.Tap) {
                Analytics.logTap("alerts_tool_tip_viewed", "alerts_tool_tip", bundle, "home_tab")
            } else if (type == EventType.Impression) {
                Analytics.logEvent(
                    "alerts_tool_tip_viewed",
                    "impression",
                    "alerts_tool_tip",
                    "home_tab",
                    bundle,
                )
            }
        }
        // Get tooltip data from self profile
        val edittextTooltip = selfProfile.profileImageUrl
        // The icon is picked by isMale. painterResource must be called here in composition, not
        // inside the dismiss lambda.
        val edittextTooltipIcon =
            painterResource(
                if (selfProfile.isMale) R.drawable.ic_thumb_down_tooltip else R.drawable.ic_thumbs_up_tooltip,
            )
        // Render tooltip dialog
        showDialog(
            text = edittextTooltip,
            onDismiss = { dismissType ->
                // Track tooltip dismiss action
                val type: EventType = EventType.Tap
                val bundle = Bundle()
                bundle.putString("tooltip_name", "alerts")
                bundle.putBoolean("is_cta_click", dismissType != ActionHandler.CROSS)
                if (type == EventType.ScreenView) {
                    Analytics.logScreenView("tap_cross", "alerts_tool_tip", bundle, "home_tab")
                } else if (type == EventType.Tap) {
                    // type is fixed to Tap, so this is the branch that runs. is_cta_click is false
                    // only when the tooltip is dismissed with CROSS.
                    Analytics.logTap("tap_cross", "alerts_tool_tip", bundle, "home_tab")
                } else if (type == EventType.Impression) {
                    Analytics.logEvent("tap_cross", "impression", "alerts_tool_tip", "home_tab", bundle)
                }
                viewModel.tooltipVisible.value = false
            },
            progress = edittextTooltipIcon,
        )
    }
    // Main Scaffold with route-dependent top bar and bottom navigation
    Scaffold(
        contentWindowInsets = scaffoldWindowInsets(),
        containerColor = Color.Transparent,
        topBar = {
            HomeRouteContent(navController = homeNavHost)
        },
        bottomBar = {
            BottomNavigationBar(
                navController = homeNavHost,
            )
        },
    ) { padding ->
        // Content area padded by the Scaffold
        val contentModifier = Modifier.padding(padding)
        // Only the nav host gets the Scaffold padding. Top and bottom bars are laid out by the
        // Scaffold itself.
        HomeNavHost(
            navController = homeNavHost,
            modifier = contentModifier,
        )
    }
}
