/*
 * Skippable composable whose single input is the query state that SearchTextField and
 * ClearQueryAction also hold. Each pass reads the current text and calls X.T_2.a with one of two
 * pairs of values.
 */
package app.location.picker

import a0.n0_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Composable that displays one of two icons depending on whether the query is blank.
 */
class EmptyStateIcon(private val query: n0_2<String>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Gc.s_2.f1 applied to the current text picks the branch. When it returns false, the
            // call uses 2131231224 with key 2132017437; when true, it uses 2131231312 with key
            // 2132020016. Both branches use color 2131099722.
            if (!Gc.s_2.f1(query.value)) {
                // Each branch opens with composer.M under its own key (-647127460 here, -647127193
                // below) and ends with composer.F(). Keep that pair balanced when editing a
                // branch.
                composer.M(-647127460)
                X.T_2.a(
                    R0.c_2.a(2131231224, composer, 0),
                    G0.e_2.u(2132017437, composer),
                    null,
                    R0.a_2.a(2131099722, composer),
                    composer,
                    8,
                    4
                )
                composer.F()
            } else {
                composer.M(-647127193)
                X.T_2.a(
                    R0.c_2.a(2131231312, composer, 0),
                    G0.e_2.u(2132020016, composer),
                    null,
                    R0.a_2.a(2131099722, composer),
                    composer,
                    8,
                    4
                )
                composer.F()
            }
        }
    }
}
