/*
 * Chooses the exit transition from the direction of the view model's current position, read again
 * on each call. Backwards gets a value chained from s_2.d, x.l_2.c and contentTransform.e; every
 * other direction gets S_2.a.
 */
package lokal.feature.matrimony.ui.creationV2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import w.S_2
import w.s_2
import x.B_2
import x.C_2

class BackwardExitTransition(private val activity: ProfileCreationFlowActivity) : Lambda<Any>(1), Function1<androidx.compose.animation.i_2, Any> {
    override fun invoke(
        contentTransform: androidx.compose.animation.i_2
    ): Any {
        return if (activity.viewModel._position.value.direction == Direction.Backwards) {
            s_2.d(x.l_2.c(300, 0, C_2.d, 2), 2).b(
                contentTransform.e(
                    x.l_2.c(300, 0, B_2.a, 2),
                    androidx.compose.animation.k_2.h
                )
            )
        } else {
            S_2.a
        }
    }

}
