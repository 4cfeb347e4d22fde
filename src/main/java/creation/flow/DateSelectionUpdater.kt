/*
 * Writes only the millis argument into the shared LongRef; year, month and day are ignored.
 */
package creation.flow

import kotlin.jvm.internal.Ref

class DateSelectionUpdater(val dateHolder: Ref.LongRef) : (Int, Int, Int, Long) -> Unit {

    override fun invoke(year: Int, month: Int, day: Int, millis: Long): Unit {
        dateHolder.element = millis
    }
}
