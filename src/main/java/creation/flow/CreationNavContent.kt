/*
 * Nav destination content that ignores its scope and back stack entry and shows CreationNavHost
 * with the activity's view model. It wires a profile submit success handler to that host.
 */
package creation.flow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import screens.CreationNavHost

class CreationNavContent(
    private val activity: ProfileCreationFlowActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        val current = activity
        // A new ProfileSubmitSuccessHandler is built on each invocation, and changed is passed as
        // a fixed 8 rather than forwarding the incoming value.
        CreationNavHost.show(
            viewModel = current.getViewModel(),
            onSubmitSuccess = ProfileSubmitSuccessHandler(current),
            composer = composer,
            changed = 8
        )
    }
}
