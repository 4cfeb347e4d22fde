/*
 * Renders the error screen with a title from string resources and wires its action to a retry that
 * restarts the activity's boot fetch.
 */
package feed.redirection.boot

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity

/** Content that shows the error screen with a retry action. */
class RedirectionContent(
    private val activity: HomeRedirectionActivity
) {
    @Composable
    operator fun invoke() {
        // Read here because stringResource must be called inside composition.
        val errorTopBarTitle = stringResource(R.string.error_title)
        errorScreen(
            topBarTitle = errorTopBarTitle,
            onErrorActionClick = RetryCallback(activity),
        )
    }
}
