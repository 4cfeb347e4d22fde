/*
 * Shows a looping video with no controls for a VideoPlayItem inside Compose. An ExoPlayer is
 * remembered per url. A DisposableEffect ties that player to the host lifecycle through
 * PlayerLifecycleObserver and reports playback starts through PlayerListener. An AndroidView hosts
 * a PlayerView bound to the player, and PlayerDisposableEffect releases the old player when the
 * composable leaves.
 */
package profile.unlock.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import playback.events.PlaybackEvent

@Composable
fun VideoPlayer(
    videoPlayItem: VideoPlayItem,
    modifier: Modifier = Modifier,
    onEvent: (PlaybackEvent) -> Unit
) {
    val context = LocalContext.current

    // Built again when the item's url changes; the effect below releases the previous player.
    val exoPlayer = remember(videoPlayItem.url) {
        ExoPlayer.Builder(context).build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoPlayItem.url))
                prepare()
                playWhenReady = true
                // REPEAT_MODE_ONE loops the single media item without end, and playWhenReady
                // starts playback as soon as prepare has the player ready.
                repeatMode = Player.REPEAT_MODE_ONE
            }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner and the player, so the onEvent captured here is the first one
    // passed. A new owner or player re-registers the observer and listener, and the old effect's
    // dispose releases the old player.
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val observer = PlayerLifecycleObserver(exoPlayer)
        lifecycleOwner.lifecycle.addObserver(observer)

        val listener = PlayerListener(onEvent)

        exoPlayer.addListener(listener)

        PlayerDisposableEffect(
            lifecycleOwner,
            observer,
            exoPlayer
        )
    }

    // The factory builds the PlayerView once; update points it at the current exoPlayer, so a
    // player rebuilt for a new url shows in the same view.
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                player = exoPlayer
                useController = false
                // ZOOM fills the whole view and crops video edges that do not fit, instead of
                // letterboxing.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        },
        update = { it.player = exoPlayer },
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (videoPlayItem.isAspectRatioEnabled) {
                    // 16 / 9f is about 1.78, so a player 360dp wide gets a height of about 202dp;
                    // local items skip this and take their height from the passed modifier.
                    Modifier.aspectRatio(16 / 9f).clip(MaterialTheme.shapes.small)
                } else {
                    Modifier
                }
            )
            .background(color = Color.Black, shape = RectangleShape)
    )
}
