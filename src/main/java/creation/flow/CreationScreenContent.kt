/*
 * Nav destination content that ignores the scope, entry and incoming changed value, and renders
 * the activity's HeaderContent with a fixed changed argument of 8.
 */
package creation.flow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity

class CreationScreenContent(
    private val activity: ProfileCreationFlowActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        ProfileCreationFlowActivity.HeaderContent(
            activity,
            composer,
            8
        )
    }
}
