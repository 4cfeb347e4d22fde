package random

import java.util.Random

internal abstract class AbstractRandom : RandomBase() {
    abstract fun getRandom(): Random

    // Top bitCount bits of a random Int; the mask turns bitCount 0 into 0
    final override fun nextBits(bitCount: Int): Int = (-bitCount shr 31) and (getRandom().nextInt() ushr (32 - bitCount))
    final override fun nextInt2(): Int = getRandom().nextInt()
    /**
     * java.util.Random.nextInt(bound) throws IllegalArgumentException when until is not positive.
     */
    final override fun nextIntUntil(until: Int): Int = getRandom().nextInt(until)
}
