/*
 * Holds two composable toolbar slot lambdas: leadingContent renders HomeScreen, trailingContent
 * renders LeadingBarIcon.
 */
package app.matrimony

import androidx.compose.runtime.Composable
import feature.home.HomeScreen
import toolbar.LeadingBarIcon

internal object ToolbarSingletons {
    val leadingContent: @Composable () -> Unit = {
        HomeScreen()
    }

    val trailingContent: @Composable () -> Unit = {
        LeadingBarIcon()
    }
}
