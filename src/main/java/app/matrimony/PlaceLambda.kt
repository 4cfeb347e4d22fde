/*
 * Hands its stored placeable to the scope's d with zero arguments.
 */
package app.matrimony

import J0.c0_2

internal class PlaceLambda(private val placeable: c0_2) : Function1<c0_2.a_2, Unit> {
    override fun invoke(scope: c0_2.a_2) {
        scope.d(this.placeable, 0, 0, 0.0f)
    }
}
