/*
 * Skippable composable that passes S.a_2.a() through z0.p_2.b to y.V_2.a. The other arguments are
 * a fetched description, Modifier, m0.d_2.a_2.e, J0.i_2.a_2.b, 1.0f and a color value.
 */
package app.location.picker

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

object TitleText : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var icon = S.a_2.a()
            var contentDescription = G0.e_2.u(2132017315, composer)
            // The color value is t0.m_2 applied to color number 2131100921 and 5. SearchBar reads
            // the same number 2131100921 as aTagClass.
            var colorFilter = t0.m_2(R0.a_2.a(2131100921, composer), 5)
            var modifier = Modifier
            var alignment = m0.d_2.a_2.e
            var scale = J0.i_2.a_2.b
            y.V_2.a(
                z0.p_2.b(icon, composer),
                contentDescription,
                modifier,
                alignment,
                scale,
                1.0f,
                colorFilter,
                composer,
                8,
                0
            )
        }
    }
}
