/*
 * An action that does nothing, for callers that require a callback.
 */
package creation.flow

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
