package random

import java.io.Serializable
import platformrandom.PlatformRandomSource
import sdk.SdkVersion

/**
 * A source of uniformly-distributed random values.
 */
abstract class RandomBase {

    /**
     * Returns an `Int` value with at most the given number of random bits.
     *
     * @param bitCount number of random bits in the least significant bits of the returned value.
     * Value must be in the range `0..Int.SIZE_BITS`.
     */
    public abstract fun nextBits(bitCount: Int): Int

    /** Returns a random Int. */
    public abstract fun nextInt2(): Int
    public open fun nextIntUntil(until: Int): Int = nextIntRange(0, until)

    public open fun nextIntRange(from: Int, until: Int): Int {
        // until must be strictly greater than from; equal bounds throw IllegalArgumentException.
        require(until > from) { "Random range is empty: [$from, $until)." }

        val n = until - from
        // n <= 0 means until - from overflowed Int; Int.MIN_VALUE still counts as a power of 2
        return if (n > 0 || n == Int.MIN_VALUE) {
            if (n and -n == n) {  // n is a power of 2
                // For n = 8, countLeadingZeroBits is 28, so 3 bits give 0..7 with no bias. For
                // Int.MIN_VALUE it is 0, giving 31 bits.
                from + nextBits(31 - n.countLeadingZeroBits())
            } else {
                var v: Int
                // Rejects values from the incomplete last bucket
                do {
                    // ushr 1 keeps 31 bits, so bits is never negative and the remainder is never
                    // negative.
                    val bits = nextInt2() ushr 1
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                from + v
            }
        } else {
            // The span is wider than Int here, so more than half of all Ints fall in [from, until)
            // and the expected number of draws stays below 2.
            while (true) {
                val rnd = nextInt2()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    public companion object Default : RandomBase(), Serializable {
        /**
         * This is chosen once, when Default is first initialised. A null version selects
         * PlatformRandomSource.
         */
        private val Implementation: AbstractRandom = run {
            val sdkVersion: Int? = SdkVersion.Holder.value
            // API levels below 34 use the thread-local java.util.Random source
            if (sdkVersion != null && sdkVersion < 34)
                ThreadLocalRandomSource()
            else
                PlatformRandomSource()
        }

        /**
         * Default is serialised as a holder whose readResolve returns Default, so deserialising
         * yields the same object.
         */
        private fun writeReplace(): Any = DefaultRandomHolder

        override fun nextBits(bitCount: Int): Int = Implementation.nextBits(bitCount)
        override fun nextInt2(): Int = Implementation.nextInt2()
        override fun nextIntUntil(until: Int): Int = Implementation.nextIntUntil(until)
        override fun nextIntRange(from: Int, until: Int): Int = Implementation.nextIntRange(from, until)

        private object DefaultRandomHolder : Serializable {
            private fun readResolve(): Any = Default
            private const val serialVersionUID: Long = 0L
        }
    }
}
