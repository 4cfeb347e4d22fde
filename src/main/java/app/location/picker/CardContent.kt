package app.location.picker

import A.r0_2
import X.N1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

object CardContent : Lambda<Unit>(3), Function3<E.o_2, Composer, Int, Unit> {
    override fun invoke(receiver: E.o_2, composer: Composer, changed: Int) {
        // The body runs unless changed masked with 0x51 equals 16 while composer.skipping is true.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var baseModifier = Modifier
            // modifier is Modifier passed with 16 to f_2.f. It is read only by
            // androidx.compose.ui.c_2.c to produce spanStatus.
            var modifier = androidx.compose.foundation.layout.f_2.f(baseModifier, 16)
            // node, anyExtra, drawStyle and spanStatus are all computed before the composer.l()
            // check, so their calls happen even when that check fails.
            var node = E.l_2.a(E.d_2.c, m0.d_2.a_2.m, composer, 0)
            var anyExtra = composer.G()
            var drawStyle = composer.n()
            var spanStatus = androidx.compose.ui.c_2.c(composer, modifier)
            var constructor = L0.e_2.a_2.b_5
            // If composer.l() is not an a0.d_2, F0.t_2.q() runs and a NullPointerException is
            // thrown, so none of the steps below are reached.
            var applier = composer.l() is a0.d_2
            if (!applier) {
                F0.t_2.q()
                throw NullPointerException()
            } else {
                composer.B()
                // composer.h() decides between composer.E(constructor) and composer.o(); exactly
                // one of them runs per pass.
                if (composer.h()) {
                    composer.E(constructor)
                } else {
                    composer.o()
                }
                var set = L0.e_2.a_2.f_4
                // node, drawStyle and spanStatus each go to Cb.s_2.f with their own L0.e_2.a_2
                // entry (f_4, e_4 and c_4 respectively). Keep each value paired with its entry.
                Cb.s_2.f(composer, node, set)
                var set2 = L0.e_2.a_2.e_4
                Cb.s_2.f(composer, drawStyle, set2)
                var set3 = L0.e_2.a_2.i
                // anyExtra goes to r0_2.c with set3 only when composer.h() is true or
                // composer.rememberedValue() differs from it. On a pass where h() is false and the
                // remembered value is equal, the call is left out.
                applier = composer.h() || composer.rememberedValue() != anyExtra
                if (applier) {
                    r0_2.c(anyExtra, composer, anyExtra, set3)
                }
                var set4 = L0.e_2.a_2.c_4
                Cb.s_2.f(composer, spanStatus, set4)
                // The fetched value and ":" are combined by M0.g0_2.d before N1_2.b receives them.
                // The text is drawn with color number 2131099722, the same number SearchBar reads
                // as accentColor.
                var stringValue = M0.g0_2.d(G0.e_2.u(2132019134, composer), ":")
                var clanDataSource = AppTextStyles.heading
                N1_2.b(
                    stringValue,
                    null,
                    R0.a_2.a(2131099722, composer),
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
                    0xFFFA
                )
                // Between the two texts, h4.O_2.e gets Modifier passed through f_2.f with 8, half
                // the 16 used for the outer modifier.
                h4.O_2.e(androidx.compose.foundation.layout.f_2.f(baseModifier, 8), composer)
                var clanDataSource2 = E2.o_2.g("\u2022 ", G0.e_2.u(2132018226, composer))
                var modifier3 = AppTextStyles.body
                N1_2.b(
                    clanDataSource2,
                    null,
                    R0.a_2.a(2131100921, composer),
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
                    modifier3,
                    composer,
                    0,
                    0x180000,
                    0xFFFA
                )
                // composer.r() pairs with composer.B(); both run only on the branch where the
                // a0.d_2 check passed.
                composer.r()
            }
        }
    }
}
