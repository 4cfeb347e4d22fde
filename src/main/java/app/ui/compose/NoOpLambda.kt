/*
 * A shared PlaybackEvent handler that ignores every event it is given.
 */
package app.ui.compose

import playback.events.PlaybackEvent

object NoOpLambda : (PlaybackEvent) -> Unit {
    override fun invoke(event: PlaybackEvent) {
    }
}
