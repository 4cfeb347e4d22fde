/*
 * Wraps a no-argument callback and forwards each invocation to it unchanged.
 */
package creation.flow

class InvokeCallbackAction(val onClick: () -> Unit) : () -> Unit {

    override fun invoke() {
        onClick.invoke()
    }
}
