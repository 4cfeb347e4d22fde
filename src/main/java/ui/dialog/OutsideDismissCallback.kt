package ui.dialog

/**
 * Adapts a dismiss handler into a click callback reporting ActionHandler.OUTSIDE.
 */
class OutsideDismissCallback(private val onDismiss: (ActionHandler) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss(ActionHandler.OUTSIDE)
    }
}
