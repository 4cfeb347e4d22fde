/*
 * Keeps two prebuilt composables for feed states: a loading screen, and an empty-feed message that
 * logs an analytics event on entry.
 */
package app.matrimony.mainfeed

import app.analytics3.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import loading.LoadingScreen
import lokal.libraries.common.analytics.EventType

internal object FeedComposableCache {
    val loadingLambda: @Composable () -> Unit = {
        LoadingScreen()
    }

    /**
     * The type is fixed to ScreenView, so the empty screen logs a view each time it is shown.
     */
    val emptyLambda: @Composable () -> Unit = {
        val type: EventType = EventType.ScreenView
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once each time the empty view enters the composition, not
            // on every recomposition, and only the ScreenView branch can match.
            when (type) {
                EventType.ScreenView -> Analytics.logScreenView("viewed_screen_empty", "home_screen", null, "home_tab")
                EventType.Tap -> Analytics.logTap("viewed_screen_empty", "home_screen", null, "home_tab")
                EventType.Impression -> Analytics.logEvent("viewed_screen_empty", "impression", "home_screen", "home_tab", null)
                else -> {}
            }
        }
        EmptyFeedMessage()
    }
}
