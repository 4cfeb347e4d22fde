/*
 * Undoes what VideoPlayer registers once its DisposableEffect leaves composition or its keys
 * change. It takes the lifecycle observer off the owner and releases the ExoPlayer if it is still
 * live.
 */
package profile.unlock.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerDisposableEffect(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: PlayerLifecycleObserver,
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        // Removed first, so no later lifecycle event reaches a player that is being released.
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Skipped when the player was already released, for example by ON_DESTROY.
        if (!exoPlayer.isReleased) exoPlayer.release()
    }
}
