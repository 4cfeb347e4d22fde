/*
 * Callable click handler for the filters button. It reports the click event first, then starts the
 * filters screen by implicit action through the launcher, whose callback receives the result.
 */
package app.matrimony.filters

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class OpenFiltersAction(
    private val onEvent: (HomeEvent2) -> Unit,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override fun invoke() {
        onEvent.invoke(HomeEvent2.FilterClicked)
        launcher.launch(Intent("get.lokal.hyderabadmatrimony.MatrimonyFiltersActivity.action.VIEW"))
    }
}
