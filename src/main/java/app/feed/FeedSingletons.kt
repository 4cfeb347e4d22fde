/*
 * Holds one composable lambda, created with a fixed key, that draws a forward arrow tinted with
 * the theme's iconTint. When the change flags masked with 0xb equal 2 and composer.k() returns
 * true, it calls only composer.D() and draws nothing.
 */
package app.feed

import ui.theme.ThemeAccess

/**
 * Composable lambdas of the feed screen that capture no state.
 */
internal object FeedSingletons {

    // Forward arrow tinted with the theme colour; the vector is built once and cached
    @JvmField
    val arrowForwardLambda: i0.b_2 = i0.b_2(998811956, { composer: androidx.compose.runtime.a_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.D()
        } else {
            var icon = T.a_2.a
            if (icon == null) {
                val builder = z0.d_2.a_2("AutoMirrored.Rounded.ArrowForward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                val fill = t0.Y_2(t0.v_2.b)
                val path = z0.e_2()
                path.e(5.0f, 13.0f)
                // nodes is the same list the path methods append to. The nodes added directly
                // below must therefore keep their place between the path calls, because moving
                // them would change the outline.
                val nodes = path.a
                nodes.add(z0.g_2.l_2(11.17f))
                path.d(-4.88f, 4.88f)
                path.b(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.42f)
                path.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                path.d(6.59f, -6.59f)
                path.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                path.d(-6.58f, -6.6f)
                path.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                path.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                path.c(16.17f, 11.0f)
                nodes.add(z0.g_2.d_2(5.0f))
                path.b(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                nodes.add(z0.g_2.p_2(0.45f, 1.0f, 1.0f, 1.0f))
                path.a()
                z0.d_2.a_2.a(builder, nodes, fill)
                icon = builder.b()
                // The field is assigned only after builder.b() has returned, so it never holds a
                // partly built icon.
                T.a_2.a = icon
            }

            X.T_2.b(icon, null, null, ThemeAccess.colors.iconTint, composer, 3120, 4)
        }
    }, false)
}
