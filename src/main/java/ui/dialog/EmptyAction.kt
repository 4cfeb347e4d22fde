package ui.dialog

/**
 * Click callback that does nothing, used to absorb sheet taps.
 */
object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
