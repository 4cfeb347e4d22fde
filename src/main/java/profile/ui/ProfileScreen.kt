/*
 * Draws the profile screen's top bar, which holds only a Help label with an icon, and wires it to
 * the activity-scoped ProfileViewModel. A click logs a tap event with source icon, then passes
 * HelpAction("icon") to onAction. ProfileRoute's onAction pushes that action into the view model's
 * eventFlow, where handling continues.
 */
package profile.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics3.Analytics
import app.feed.actions.ProfileMenuAction
import app.home.events.AnalyticsEventBuilder
import app.matrimony.util.MatrimonyUtils
import app.location.picker.GenderTextStyles
import app.shared.ui.LabeledIcon
import lokal.feature.matrimony.feed.profile.ProfileViewModel
import lokal.libraries.common.analytics.EventType
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.graphics.Color
import lokal.feature.matrimony.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileTopBar(onAction: (ProfileMenuAction) -> Unit) {
    // Zero window insets mean the bar adds no status bar padding, so any such spacing must come
    // from the surrounding layout.
    TopAppBar(
        title = {},
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black
        ),
        actions = {
            LabeledIcon(
                modifier = Modifier.clickable(
                    onClick = remember(onAction) {
                        {
                            // remember(onAction) keeps the same click lambda until onAction
                            // changes. With type fixed at Tap, the when below calls
                            // Analytics.logTap with event tap_help, screen my_profile_screen, the
                            // bundle holding source icon, and tab my_profile_tab.
                            val type: EventType = EventType.Tap
                            val builder = AnalyticsEventBuilder()
                            builder.setSource("icon")
                            val params = builder.bundle
                            when (type) {
                                EventType.ScreenView -> Analytics.logScreenView("tap_help", "my_profile_screen", params, "my_profile_tab")
                                EventType.Tap -> Analytics.logTap("tap_help", "my_profile_screen", params, "my_profile_tab")
                                EventType.Impression -> Analytics.logEvent("tap_help", "impression", "my_profile_screen", "my_profile_tab", params)
                                else -> {}
                            }
                            // The icon source separates this entry point from the menu-row path,
                            // which logs help taps with source tab.
                            onAction(ProfileMenuAction.HelpAction("icon"))
                        }
                    }
                ),
                text = stringResource(R.string.help),
                style = GenderTextStyles.labelStyle,
                iconRes = R.drawable.ic_help
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
    )
}

@Composable
fun ProfileRoute() {
    // Passing the activity as owner scopes the view model to the activity, so composables using
    // the same owner share one instance. The cast throws ClassCastException when LocalContext is
    // not a ComponentActivity.
    val viewModel = hiltViewModel<ProfileViewModel>(LocalContext.current as ComponentActivity)
    // tryEmit is used because a click callback is not a coroutine and cannot call the suspending
    // emit.
    ProfileTopBar(
        onAction = { viewModel.eventFlow.tryEmit(it) },
    )
}
