package app.ui.button

/**
 * Wraps a callback that returns a Boolean as a plain action; the result is ignored.
 */
class ToggleAction(val callback: () -> Boolean) : () -> Unit {

    /**
     * Runs the callback once on each invoke and keeps no state between calls.
     */
    override fun invoke() { callback() }
}
