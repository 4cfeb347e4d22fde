package matrimony.ui.callbacks

import androidx.compose.runtime.Composer
import ui.theme.AppTheme

object BottomContentLambda : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        val skip = (changed and 0xB) == 2
        if (skip && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // topBarContent, and everything nested in it, is drawn inside the app theme.
        AppTheme(
            ProfileComposables.topBarContent,
            composer,
            6
        )
    }
}
