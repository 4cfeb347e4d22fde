/*
 * Error screen for the deeplink activity. It shows a localized message, and its retry action
 * reruns the activity's bootstrap through DeeplinkRetryAction.
 */
package matrimony.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import feed.redirection.boot.errorScreen
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity

/**
 * Shows the message screen with a retry action.
 */
@Composable
fun DeeplinkComposable(activity: DeeplinkHandlingActivity) {
    val message = stringResource(R.string.deeplink_error_message)

    errorScreen(
        message,
        DeeplinkRetryAction(activity),
    )
}
