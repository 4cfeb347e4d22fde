/*
 * Skippable composable that passes S.a_2.a() and the fixed text "Localized description" to
 * X.T_2.b. SubtitleLambdaCache wraps it as DescriptionLambda.
 */
package app.location.picker

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Composable that displays an icon with a generic content description.
 */
object DescriptionPreview : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 0xB keeps bits 0, 1 and 3 of changed. The body is skipped only when exactly
        // bit 1 remains (value 2) and composer.skipping is true.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var value = S.a_2.a()
            X.T_2.b(
                value,
                "Localized description",
                null,
                0L,
                composer,
                0x30,
                12
            )
        }
    }
}
