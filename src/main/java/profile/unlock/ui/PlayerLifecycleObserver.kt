/*
 * Drives an ExoPlayer from lifecycle events: start arms playback, stop pauses, destroy releases,
 * and all other events are ignored. PlayerDisposableEffect releases the same player later only if
 * it is still live.
 */
package profile.unlock.ui

import androidx.media3.exoplayer.ExoPlayer

internal class PlayerLifecycleObserver(private val exoPlayer: ExoPlayer) :
    androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when (event) {
            androidx.lifecycle.Lifecycle.Event.ON_START -> exoPlayer.playWhenReady = true
            androidx.lifecycle.Lifecycle.Event.ON_STOP -> exoPlayer.pause()
            androidx.lifecycle.Lifecycle.Event.ON_DESTROY -> exoPlayer.release()
            else -> {}
        }
    }
}
