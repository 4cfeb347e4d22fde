/*
 * Callback object whose invoke does nothing, for places that require a no-argument lambda.
 */
package feed.redirection.boot

/** No-op callback. */
object EmptyCallback : () -> Unit {
    public override fun invoke() {
    }
}
