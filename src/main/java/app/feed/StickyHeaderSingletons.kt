package app.feed

import ui.theme.ThemeAccess

/**
 * Composable lambdas for the sticky header and a list item of the feed.
 */
internal object StickyHeaderSingletons {

    // Sticky header line in the theme's divider colour
    @JvmField
    val stickyHeaderLambda: i0.b_2 = i0.b_2(1521641563, { _: G.c_2, _: Int, composer: androidx.compose.runtime.a_2, changed: Int ->
        if ((changed and 0x281) == 128 && composer.k()) {
            composer.D()
        } else {
            X.O_2.a(null, 0.0f, ThemeAccess.colors.dividerColor, composer, 384, 3)
        }
    }, false)

    // List item line in a fixed colour
    @JvmField
    val itemLambda: i0.b_2 = i0.b_2(-823066649, { _: G.c_2, composer: androidx.compose.runtime.a_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.k()) {
            composer.D()
        } else {
            // The colour is fixed, unlike the header, so it does not follow theme changes.
            X.O_2.a(null, 0.0f, t0.v_2.j_2, composer, 384, 3)
        }
    }, false)
}
