/*
 * Wraps a no-argument lambda as a function object that forwards each call.
 */
package app.location.picker

class InvokeCallback(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
