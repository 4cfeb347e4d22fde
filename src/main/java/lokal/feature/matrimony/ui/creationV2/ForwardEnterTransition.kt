/*
 * Chooses the enter transition from the direction of the view model's current position, read again
 * on each call. Forward gets a value chained from s_2.c, x.l_2.c and contentTransform.c; every
 * other direction gets P_2.a.
 */
package lokal.feature.matrimony.ui.creationV2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import w.P_2
import w.s_2
import x.B_2
import x.C_2

class ForwardEnterTransition(private val activity: ProfileCreationFlowActivity) : Lambda<Any>(1), Function1<androidx.compose.animation.i_2, Any> {
    override fun invoke(
        contentTransform: androidx.compose.animation.i_2
    ): Any {
        return if (activity.viewModel._position.value.direction == Direction.Forward) {
            s_2.c(x.l_2.c(300, 0, C_2.d, 2), 2).b(
                contentTransform.c(
                    x.l_2.c(300, 0, B_2.b, 2),
                    androidx.compose.animation.j.h
                )
            )
        } else {
            P_2.a
        }
    }

}
