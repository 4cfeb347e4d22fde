/*
 * Draws a cached vector image. When the shared field V.b_2.a is null, a 24 by 24 vector named
 * "Rounded.Search" is built from two groups of path nodes and stored there. Every pass then passes
 * the vector to X.T_2.b with a fetched description and color 2131099722. The first group starts
 * and ends at (15.5, 14). The second starts at (9.5, 14) and its endpoints lie 4.5 from (9.5,
 * 9.5).
 */
package app.location.picker

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object SearchIconContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Edits to the path data below take effect only while V.b_2.a is null; once that field
            // holds a value, none of the construction runs.
            var imageVector = V.b_2.a
            if (imageVector == null) {
                // Builds the "Rounded.Search" vector once and caches it
                var name = "Rounded.Search"
                var defaultWidth = 24.0f
                var defaultHeight = 24.0f
                var viewportWidth = 24.0f
                var viewportHeight = 24.0f
                var iconBuilder = z0.d_2.a_2(
                    name,
                    defaultWidth,
                    defaultHeight,
                    viewportWidth,
                    viewportHeight,
                    0L,
                    0,
                    false,
                    96
                )
                // color is t0.Y_2 applied to t0.v_2.b and is used only in z0.d_2.a_2.a at the end.
                // colorFilter, passed to X.T_2.b, is a separate value.
                var color = t0.Y_2(t0.v_2.b)
                var builder = z0.e_2()
                builder.e(15.5f, 14.0f)
                // pathNodes is builder.a. Direct adds and builder calls are made in one fixed
                // sequence, and the list is later handed to z0.d_2.a_2.a, so keep that sequence
                // when editing.
                var pathNodes = builder.a
                pathNodes.add(
                    z0.g_2.l_2(-0.79f)
                )
                // This (-0.28, -0.27) pair and the later (0.27, 0.28) pair mirror each other, with
                // x and y swapped and signs flipped. The -0.79f and 0.79f nodes around them mirror
                // each other too.
                builder.d(-0.28f, -0.27f)
                // Five b calls follow. The first ends on (1.48, -5.34) and the fifth on (5.34,
                // -1.48), the same numbers with x and y swapped.
                builder.b(
                    1.2f,
                    -1.4f,
                    1.82f,
                    -3.31f,
                    1.48f,
                    -5.34f
                )
                builder.b(
                    -0.47f,
                    -2.78f,
                    -2.79f,
                    -5.0f,
                    -5.59f,
                    -5.34f
                )
                builder.b(
                    -4.23f,
                    -0.52f,
                    -7.79f,
                    3.04f,
                    -7.27f,
                    7.27f
                )
                builder.b(
                    0.34f,
                    2.8f,
                    2.56f,
                    5.12f,
                    5.34f,
                    5.59f
                )
                builder.b(
                    2.03f,
                    0.34f,
                    3.94f,
                    -0.28f,
                    5.34f,
                    -1.48f
                )
                builder.d(0.27f, 0.28f)
                pathNodes.add(
                    z0.g_2.r_2(0.79f)
                )
                builder.d(4.25f, 4.25f)
                // These two b calls are mirror images. Swapping x and y in (0.41, 0.41, 1.08,
                // 0.41, 1.49, 0) and negating the new y values gives (0.41, -0.41, 0.41, -1.08, 0,
                // -1.49).
                builder.b(
                    0.41f,
                    0.41f,
                    1.08f,
                    0.41f,
                    1.49f,
                    0.0f
                )
                builder.b(
                    0.41f,
                    -0.41f,
                    0.41f,
                    -1.08f,
                    0.0f,
                    -1.49f
                )
                // builder.c returns to (15.5, 14), the point given to builder.e at the start of
                // this group, before builder.a() follows.
                builder.c(15.5f, 14.0f)
                builder.a()
                // The second group starts at (9.5, 14). The next four nodes end at (5, 9.5), (9.5,
                // 5), (14, 9.5) and (9.5, 14). Each of these lies 4.5 from (9.5, 9.5), and the
                // last equals the start.
                builder.e(9.5f, 14.0f)
                pathNodes.add(
                    z0.g_2.c_2(
                        7.01f,
                        14.0f,
                        5.0f,
                        11.99f,
                        5.0f,
                        9.5f
                    )
                )
                pathNodes.add(
                    z0.g_2.h_2(
                        7.01f,
                        5.0f,
                        9.5f,
                        5.0f
                    )
                )
                pathNodes.add(
                    z0.g_2.h_2(
                        14.0f,
                        7.01f,
                        14.0f,
                        9.5f
                    )
                )
                pathNodes.add(
                    z0.g_2.h_2(
                        11.99f,
                        14.0f,
                        9.5f,
                        14.0f
                    )
                )
                builder.a()
                // iconBuilder, the full pathNodes list and color go to z0.d_2.a_2.a before
                // iconBuilder.b() yields the value stored in V.b_2.a.
                z0.d_2.a_2.a(
                    iconBuilder,
                    pathNodes,
                    color
                )
                imageVector = iconBuilder.b()
                V.b_2.a = imageVector
            }
            // contentDescription and colorFilter are fetched on every pass, even when the vector
            // came from V.b_2.a.
            var contentDescription = G0.e_2.u(2132019451, composer)
            var colorFilter = R0.a_2.a(2131099722, composer)
            X.T_2.b(
                imageVector,
                contentDescription,
                null,
                colorFilter,
                composer,
                0,
                4
            )
        }
    }
}
