/*
 * Skippable composable that calls X.S_2.a with the no-op EmptyLambda first and the cached
 * SearchIconContent wrapper sixth. SearchBar uses the wrapper of this object as trailingIcon.
 */
package app.location.picker

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object SearchIconButton : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed masked with 0xB is exactly 2 and composer.skipping
        // is true.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var cl = SearchBarLambdaCache.SearchIconLambda
            X.S_2.a(
                EmptyLambda,
                null,
                false,
                null,
                null,
                cl,
                composer,
                0x30006,
                0x1E
            )
        }
    }
}
