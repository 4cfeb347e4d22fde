/*
 * Draws the feed's shimmer placeholders and then registers a way to redraw itself. The default
 * bitmask tells whether a modifier was supplied, and the changed bits, merged into dirty, decide
 * whether the body can be skipped. Each placeholder takes its shape from the value read through
 * restartComposer.g(X.r1_2.a_5) and its brush from ComposeHelpers.shimmerBrush. The restart lambda
 * at the end calls Skeleton with the same modifier and default.
 */
package app.feed

import androidx.compose.foundation.layout.LayoutWeightElement
import app.matrimony.support.ComposeHelpers
import ui.theme.ThemeAccess

/**
 * Skeleton placeholder of the feed: a square block, a title line, two shorter
 * lines and a block that takes the remaining height, all drawn with the shimmer brush.
 */
public fun Skeleton(
    modifier: androidx.compose.ui.e_2?,
    composer: androidx.compose.runtime.a_2,
    changed: Int,
    default: Int
) {
    var modifier = modifier
    val restartComposer = composer.j(877998152)
    val useDefaultModifier = default and 1
    // Example: changed 0 with default 1 gives dirty 6. Changed 0 with default 0 gives 4 when
    // restartComposer.K(modifier) is true and 2 when it is false. Any changed value with bits set
    // in 0xe is kept as is.
    val dirty = if (useDefaultModifier != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (restartComposer.K(modifier)) 4 else 2) or changed
    } else {
        changed
    }

    // Dirty 2 and dirty 6 both mask to 2 under 0xb. So whether or not a modifier was supplied, the
    // drawing body does not run whenever restartComposer.k() returns true.
    if ((dirty and 0xb) == 2 && restartComposer.k()) {
        restartComposer.D()
    } else {
        val companion = androidx.compose.ui.e_2.a_2.c
        if (useDefaultModifier != 0) {
            // The modifier is replaced before anything reads it, so both the drawing below and the
            // restart lambda see the companion instead of null.
            modifier = companion
        }
        val dimensions = ThemeAccess.dimensions
        val paddedModifier = androidx.compose.foundation.layout.f_2.f(modifier, dimensions.medium)
        val measurePolicy = E.l_2.a(E.d_2.g(dimensions.small), m0.d_2.a_2.m, restartComposer, 6)
        // The hash is read before the node setup, so the later comparison with restartComposer.w()
        // is made against the value from this point.
        val compositeKeyHash = restartComposer.P
        val localMap = restartComposer.R()
        val materializedModifier = androidx.compose.ui.c_2.c(restartComposer, paddedModifier)
        val constructor = L0.e_2.a_2.b_5
        if (restartComposer.a !is a0.d_2) {
            F0.t_2.q()
            throw NullPointerException()
        }
        restartComposer.B()
        if (restartComposer.O) {
            restartComposer.E(constructor)
        } else {
            restartComposer.o()
        }
        Cb.s_2.f(restartComposer, measurePolicy, L0.e_2.a_2.f_4)
        Cb.s_2.f(restartComposer, localMap, L0.e_2.a_2.e_4)
        val setCompositeKeyHash = L0.e_2.a_2.i
        // The hash-setting call runs when O is true or when w() no longer matches the hash saved
        // above.
        if (restartComposer.O || restartComposer.w() != compositeKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
        }
        Cb.s_2.f(restartComposer, materializedModifier, L0.e_2.a_2.c_4)

        // Square image placeholder
        val imageModifier = androidx.compose.foundation.layout.b_2.a(
            androidx.compose.foundation.layout.g_2.d(companion, 1.0f),
            1.0f
        )
        val shapesLocal = X.r1_2.a_5
        E.i_2.a(
            androidx.compose.foundation.a_2.a(
                r5.a_2.R(imageModifier, (restartComposer.g(shapesLocal) as X.q1_2).b),
                ComposeHelpers.shimmerBrush(restartComposer),
                null,
                6
            ),
            restartComposer, 0
        )

        // Title placeholder
        E.i_2.a(
            androidx.compose.foundation.a_2.a(
                r5.a_2.R(
                    androidx.compose.foundation.layout.g_2.e(
                        androidx.compose.foundation.layout.g_2.d(companion, 1.0f),
                        dimensions.large
                    ),
                    (restartComposer.g(shapesLocal) as X.q1_2).a
                ),
                ComposeHelpers.shimmerBrush(restartComposer),
                null,
                6
            ),
            restartComposer, 0
        )

        // Two lines, each a quarter narrower than the previous one
        restartComposer.M(607277397)
        // The fraction is decremented before each draw, so the two lines get widths 0.75 and 0.5
        // and no line uses the full width.
        var widthFraction = 1.0f
        repeat(2) {
            widthFraction -= 0.25f
            E.i_2.a(
                androidx.compose.foundation.a_2.a(
                    r5.a_2.R(
                        androidx.compose.foundation.layout.g_2.e(
                            androidx.compose.foundation.layout.g_2.d(companion, widthFraction),
                            ThemeAccess.dimensions.medium
                        ),
                        (restartComposer.g(X.r1_2.a_5) as X.q1_2).a
                    ),
                    ComposeHelpers.shimmerBrush(restartComposer),
                    null,
                    6
                ),
                restartComposer, 0
            )
        }
        restartComposer.V(false)

        h4.O_2.e(androidx.compose.foundation.layout.g_2.k(companion, ThemeAccess.dimensions.small), restartComposer)

        // Block filling the remaining height
        val lastBlockModifier = androidx.compose.foundation.layout.g_2.d(companion, 1.0f)
        if (!(1.0f > 0.0)) {
            F.a_2.a("invalid weight; must be greater than zero")
        }
        E.i_2.a(
            androidx.compose.foundation.a_2.a(
                r5.a_2.R(
                    lastBlockModifier.p(LayoutWeightElement(Dc.j.I(1.0f, Float.MAX_VALUE), true)),
                    (restartComposer.g(X.r1_2.a_5) as X.q1_2).b
                ),
                ComposeHelpers.shimmerBrush(restartComposer),
                null,
                6
            ),
            restartComposer, 0
        )
        restartComposer.V(true)
    }

    val scope = restartComposer.Z()
    if (scope != null) {
        val finalModifier = modifier
        // finalModifier is a val copy of modifier taken after the default replacement, so the
        // captured value does not follow later reassignments. The flags get bit 1 set, while
        // default passes through unchanged.
        scope.d = { nextComposer: androidx.compose.runtime.a_2, _: Int ->
            Skeleton(finalModifier, nextComposer, D0.d_2.K(changed or 1), default)
        }
    }
}
