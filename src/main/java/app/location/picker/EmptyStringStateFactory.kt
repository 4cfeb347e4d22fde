/*
 * Supplies SearchBar's query state. It returns androidx.compose.runtime.k_2.a applied to an empty
 * string and o1_2.a, and is passed as the factory to x7.e_2.P.
 */
package app.location.picker

import a0.o1_2
import kotlin.jvm.internal.Lambda

object EmptyStringStateFactory : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        var anyExtra = ""
        return androidx.compose.runtime.k_2.a(anyExtra, o1_2.a)
    }
}
