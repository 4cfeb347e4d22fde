/*
 * Same shape as ButtonLabel, differing only in the key 2132017797 passed to G0.e_2.u.
 * ButtonLabelLambdaCache, not ButtonLambdaCache, is the one that wraps this object.
 */
package app.location.picker

import X.N1_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object ButtonLabelText : Lambda<Unit>(3), Function3<E.T_2, Composer, Int, Unit> {
    override fun invoke(bottomSheet: E.T_2, composer: Composer, changed: Int) {
        // The body runs whenever changed masked with 0x51 is anything other than 16, or when the
        // composer reports that it cannot skip.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var value = G0.e_2.u(2132017797, composer)
            var clanDataSource = AppTextStyles.button
            var modifier3 = t0.v_2.f
            N1_2.b(
                value,
                null,
                modifier3,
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
                clanDataSource,
                composer,
                384,
                0x180000,
                0xFFFA
            )
        }
    }
}
