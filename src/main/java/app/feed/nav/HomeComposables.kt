/*
 * Each lambda runs as navigation destination content inside an AnimatedContentScope. Every lambda
 * ignores its NavBackStackEntry, so no destination reads route arguments. The search destination
 * renders UnlockedProfileScreen.
 */
package app.feed.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import lokal.feature.matrimony.feed.alerts.AlertScreen
import app.matrimony.mainfeed.MainFeedList
import profile.ProfileScreen
import app.unlocks.ui.UnlockedProfileScreen

// Screen content for each home navigation destination
object HomeComposables {

    val feedLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MainFeedList()
    }

    val searchLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        UnlockedProfileScreen()
    }

    val alertsLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AlertScreen()
    }

    val profileLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ProfileScreen()
    }
}
