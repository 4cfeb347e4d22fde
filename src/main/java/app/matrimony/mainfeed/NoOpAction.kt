/*
 * Zero-argument callback that does nothing when invoked.
 */
package app.matrimony.mainfeed

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
