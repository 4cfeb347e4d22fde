/*
 * Holds one block of semaphore slots in an AtomicReferenceArray that is SEGMENT_SIZE cells long,
 * so g reports the same count as the array length. Cancelling a slot writes the CANCELLED marker
 * into it.
 */
package app.semaphore

import Nc.w_2
import oc.f_2
import java.util.concurrent.atomic.AtomicReferenceArray

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : w_2<SemaphoreSegment>(id, prev, pointers) {

    // The number of slots per segment.
    override fun g(): Int = SemaphoreConstants.SEGMENT_SIZE

    // The array for the slots.
    val cells = AtomicReferenceArray<Any?>(SemaphoreConstants.SEGMENT_SIZE)

    /**
     * The slot is set to CANCELLED first and i() runs only after that write; context is not read.
     */
    override fun h(index: Int, context: f_2?) =
        cells.set(index, SemaphoreConstants.CANCELLED).also { i() }


    override fun toString() = "SemaphoreSegment[id=$d, hashCode=${hashCode()}]"
}
