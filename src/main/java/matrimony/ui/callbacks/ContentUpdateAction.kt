/*
 * Re-renders the post-login blocker content through the given Composer, using flags fixed at
 * construction; the changed value passed in is ignored.
 */
package matrimony.ui.callbacks

import androidx.compose.runtime.Composer
import app.shared.ui.AppHelpers
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity

class ContentUpdateAction(
    private val activity: PostLoginBlockerActivity,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is forced on before the transform, so stored flags of 0 become 1.
        val changedFlags = AppHelpers.interleaveBits(this.changedFlags or 1)
        PostLoginBlockerActivity.renderContent(this.activity, composer, changedFlags)
    }
}
