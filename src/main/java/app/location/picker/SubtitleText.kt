/*
 * Skippable composable whose text is the value for key 2132018807 passed through jf.a_2.a. It is
 * drawn via N1_2.b with AppTextStyles.subtitle and color number 2131100926, the same number
 * SearchBar reads as isNonRoot.
 */
package app.location.picker

import X.N1_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Composable that displays subtitle text.
 */
object SubtitleText : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Despite their names, colorId holds the text argument and label holds the color. They
            // go first and third to N1_2.b.
            var colorId = jf.a_2.a(G0.e_2.u(2132018807, composer))
            var textStyle = AppTextStyles.subtitle
            var label = R0.a_2.a(2131100926, composer)
            N1_2.b(
                colorId,
                null,
                label,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0x180000,
                0xFFFA
            )
        }
    }
}
