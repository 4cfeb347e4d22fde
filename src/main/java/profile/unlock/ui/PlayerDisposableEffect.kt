package profile.unlock.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerDisposableEffect(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: PlayerLifecycleObserver,
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    /**
     * The observer is removed first so a later lifecycle event cannot reach a released player.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Skipped when the player is idle, for example after ON_DESTROY has released it.
        if (exoPlayer.playbackState != Player.STATE_IDLE) exoPlayer.release()
    }
}
