/*
 * Produces pseudo-random Ints from five state words plus a running addend. Each nextInt2 call
 * shifts the words along and advances the addend, so the output depends on the full call history.
 */
package random

import java.io.Serializable

internal class XorWowRandom : RandomBase(), Serializable {

    @JvmField var x: Int = 0
    @JvmField var y: Int = 0
    @JvmField var z: Int = 0
    @JvmField var w: Int = 0
    @JvmField var v: Int = 0
    @JvmField var addend: Int = 0

    /**
     * The mask is all ones for bitCount 1 to 32 and zero for bitCount 0. At 0 the JVM treats a
     * 32-bit shift as no shift, and the mask then clears the result to 0.
     */
    override fun nextBits(bitCount: Int): Int {
        return (nextInt2() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    override fun nextInt2(): Int {
        // Xorshift step over five state words, plus a Weyl sequence in addend
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0
        t = t xor (t shl 1) xor v0 xor (v0 shl 4)
        v = t

        addend += 362437
        return t + addend
    }

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
