/*
 * Sends PlaybackEvent.StartPlayback to the callback each time the player starts playing; a change
 * to not playing sends nothing.
 */
package profile.unlock.ui

import androidx.media3.common.Player
import playback.events.PlaybackEvent

internal class PlayerListener(private val onEvent: (PlaybackEvent) -> Unit) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            onEvent(PlaybackEvent.StartPlayback)
        }
    }
}
