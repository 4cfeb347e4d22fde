package ui.dialog

/**
 * Wraps a dismiss handler as a no-argument callback reporting ActionHandler.OUTSIDE.
 */
class OutsideTapCallback(private val onDismiss: (ActionHandler) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss(ActionHandler.OUTSIDE)
    }
}
