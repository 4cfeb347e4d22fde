/*
 * A zero-argument callback that does nothing, for places that need one.
 */
package matrimony.ui.callbacks

object NoOpAction : Function0<Unit> {
    override operator fun invoke() = Unit
}
