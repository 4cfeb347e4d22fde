/*
 * Holds shared semaphore settings: spin-cycle limit and segment size from b_2.o with defaults 100
 * and 16, plus four d_2 markers.
 */
package app.semaphore

import Eg.b_2
import i6.d_2

object SemaphoreConstants {
    val MAX_SPIN_CYCLES: Int = b_2.o(
        "kotlinx.coroutines.semaphore.maxSpinCycles",
        100
    )

    val PERMIT = d_2("PERMIT", 2); val TAKEN = d_2("TAKEN", 2)
    val BROKEN = d_2("BROKEN", 2); val CANCELLED = d_2("CANCELLED", 2)
    val SEGMENT_SIZE: Int = b_2.o(
        "kotlinx.coroutines.semaphore.segmentSize",
        16
    )
}
