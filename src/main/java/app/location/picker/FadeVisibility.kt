/*
 * Skippable composable that passes the current Boolean of its state to
 * androidx.compose.animation.t_2.c, with SearchBarLambdaCache.VisibilityLambda as the content.
 * SearchBar supplies dismissOnClickOutside, which starts false and is set to true at the end of
 * each of SearchBar's full passes.
 */
package app.location.picker

import a0.n0_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Shows the search hint with an enter animation once [isExpanded] is true.
 */
class FadeVisibility(private val isExpanded: n0_2<Boolean>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // x.l_2.c gets 500 and 600, and its result goes through w.s_2.a into the third
            // argument. The remaining optional arguments stay null.
            androidx.compose.animation.t_2.c(
                isExpanded.value,
                null,
                w.s_2.a(x.l_2.c(500, 600, null, 4), null, 14),
                null,
                null,
                SearchBarLambdaCache.VisibilityLambda,
                composer,
                196992,
                26
            )
        }
    }
}
