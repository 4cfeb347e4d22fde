/*
 * Adapts a dismiss handler into a click callback reporting ActionHandler.CROSS.
 */
package ui.dialog

class CrossDismissCallback(private val onDismiss: (ActionHandler) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss(ActionHandler.CROSS)
    }
}
