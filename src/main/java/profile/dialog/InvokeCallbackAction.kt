package profile.dialog

/**
 * Invokes the onDismiss callback.
 */
class InvokeCallbackAction(
    val onDismiss: () -> Unit
    ) : () -> Unit {

    override fun invoke() {
        // Adds no logic; an exception from onDismiss reaches the caller unchanged.
        onDismiss.invoke()
    }
}
