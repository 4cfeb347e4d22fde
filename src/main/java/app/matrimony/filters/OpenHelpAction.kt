/*
 * Callable click handler for the help button. It reports the click event, then starts the help and
 * support screen with its source extra set to the profile page.
 */
package app.matrimony.filters

import android.content.Context
import android.content.Intent
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity

class OpenHelpAction(
    private val context: Context,
    private val onEvent: (HomeEvent2) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent.invoke(HomeEvent2.HelpClicked)
        val intent = Intent(context, HelpAndSupportActivity::class.java)
        intent.putExtra("matrimony_source_extra", "my_profile")
        context.startActivity(intent)
    }
}
