package ui.dialog

/**
 * Do-nothing click callback that lets an element consume taps silently.
 */
object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
