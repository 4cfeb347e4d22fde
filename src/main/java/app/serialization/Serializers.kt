package app.serialization

import Sc.b_2
import Wc.G0_2
import Wc.W_2
import Wc.e_2
import Wc.l0_2

fun <T> listSerializer(elementSerializer: b_2<T>) = e_2(elementSerializer)

/**
 * The first serializer is always G0_2.a; only the value serializer comes from the caller.
 */
fun <T> mapSerializer(valueSerializer: b_2<T>) = W_2(G0_2.a, valueSerializer)

// Wraps the serializer only when its descriptor is not already nullable
fun <T> b_2<T>.nullable(): b_2<T> {
    return if (!a().b()) l0_2(this) else this
}
