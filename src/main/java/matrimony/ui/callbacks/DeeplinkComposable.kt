package matrimony.ui.callbacks

import androidx.compose.runtime.Composer
import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity
import feed.redirection.boot.RedirectionScreens

class DeeplinkComposable(
    private val activity: DeeplinkHandlingActivity
) : (Composer, Int) -> Unit {

    /**
     * Shows the message screen with a retry action. It is skipped when nothing changed and the
     * composer allows skipping.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val skip = (changed and 0xB) == 2
        if (skip && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val message = G0.e_2
                .u(
                    2132018531,
                    composer
                )

            RedirectionScreens.MessageScreen(
                message,
                DeeplinkRetryAction(activity),
                composer,
                0
            )
        }
    }
}
