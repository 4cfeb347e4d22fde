package matrimony.ui.callbacks

import androidx.compose.runtime.Composer

object AppBarContentLambda : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The whole group is skipped when no parameter changed (bits equal 2) and the composer is
        // skipping.
        val skip = (changed and 0xB) == 2
        if (skip && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Only scaffoldContent is supplied; the other arguments stay null or zero.
        X.h1_2.a(
            null,
            null,
            null,
            null,
            null,
            0,
            0L,
            0L,
            null,
            ProfileComposables.scaffoldContent,
            composer,
            805306368,
            511
        )
    }
}
