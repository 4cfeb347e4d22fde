/*
 * Text lambda handed, via SearchBarLambdaCache.VisibilityLambda, to
 * androidx.compose.animation.t_2.c in FadeVisibility. It draws the value for key 2132019452 with
 * AppTextStyles.hint.
 */
package app.location.picker

import X.N1_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object VisibilityText : Lambda<Unit>(3), Function3<w.i_2, Composer, Int, Unit> {
    override fun invoke(receiver: w.i_2, composer: Composer, changed: Int) {
        // Unlike the other text lambdas here, there is no changed or skipping check, so every
        // invocation reaches N1_2.b.
        var value = G0.e_2.u(2132019452, composer)
        var clanDataSource = AppTextStyles.hint
        // 0L takes the place where the other text lambdas pass t0.v_2.f or an R0.a_2.a color. The
        // last flag is 0xFFFE instead of 0xFFFA, which adds bit 2 (value 4).
        var modifier3 = 0L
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
            0,
            0x180000,
            0xFFFE
        )
    }
}
