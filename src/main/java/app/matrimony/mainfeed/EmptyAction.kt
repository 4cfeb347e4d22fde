/*
 * A shared callback with no arguments that does nothing when called.
 */
package app.matrimony.mainfeed

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
