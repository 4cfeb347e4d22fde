/*
 * Composable wrapper that renders HeaderContent for the captured activity. It ignores the incoming
 * changed value and derives the argument from the flags captured at construction.
 */
package creation.flow

import androidx.compose.runtime.Composer
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import app.shared.ui.AppHelpers

class CreationScreenSecondaryWrapper(
    private val activity: ProfileCreationFlowActivity,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        ProfileCreationFlowActivity.HeaderContent(
            activity,
            composer,
            AppHelpers.interleaveBits(flags or 1)
        )
    }
}
