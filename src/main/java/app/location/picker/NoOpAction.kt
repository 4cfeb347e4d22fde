/*
 * A shared () -> Unit object whose invoke does nothing, for slots that need an action.
 */
package app.location.picker

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
