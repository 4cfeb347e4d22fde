/*
 * Passes the current value of a shared LongRef to onConfirm each time it is invoked.
 */
package creation.flow

import kotlin.jvm.internal.Ref

class DateConfirmAction(val onConfirm: (Long) -> Unit, val dateHolder: Ref.LongRef) : () -> Unit {

    override fun invoke() {
        // The holder is read at tap time, so the picker's latest write is what gets passed.
        onConfirm.invoke(dateHolder.element)
    }
}
