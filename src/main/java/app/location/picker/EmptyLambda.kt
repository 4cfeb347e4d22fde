/*
 * A callback that does nothing; SearchIconButton passes it as the first argument to X.S_2.a.
 */
package app.location.picker

import kotlin.jvm.internal.Lambda

object EmptyLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
