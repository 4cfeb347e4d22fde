/*
 * Gives each thread its own java.util.Random, created on that thread's first getRandom call.
 */
package random

import java.util.Random

internal class ThreadLocalRandomSource : AbstractRandom() {
    private val randomHolder = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun getRandom(): Random = randomHolder.get()
}
