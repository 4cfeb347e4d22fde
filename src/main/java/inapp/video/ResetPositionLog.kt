/*
 * Produces the reset-position log line, reading the view's tag on each invoke.
 */
package inapp.video

internal class ResetPositionLog(private val view: InAppVideoView) : Function0<String> {
    override fun invoke() = "${view.tag} resetCurrentPosition(): "
}
