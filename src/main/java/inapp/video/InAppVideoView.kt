/*
 * A VideoView that resumes from where it was paused: pause stores the current position, and start
 * seeks back to it before playing. Each of these calls updates the playback state and notifies an
 * optional listener, while attach, detach and the other calls are logged through the SDK instance.
 */
package inapp.video

import android.content.Context
import android.widget.VideoView
import playback.VideoPlaybackListener
import sdk.SdkInstance

internal class InAppVideoView(context: Context, private val sdkInstance: SdkInstance) :
    VideoView(context) {

    val tag = "InApp_8.5.0_MoEVideoView"

    private var playbackState: PlaybackState = PlaybackState.NONE

    private var playbackListener: VideoPlaybackListener? = null

    /**
     * Starts at 0, so a start before any pause plays from the beginning.
     */
    private var savedPosition: Int = 0

    override fun onAttachedToWindow() {
        sdkInstance.logger.print { "$tag onAttachedToWindow(): " }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        sdkInstance.logger.print { "$tag onDetachedFromWindow(): " }
        super.onDetachedFromWindow()
    }

    override fun pause() {
        super.pause()
        sdkInstance.logger.print { "$tag pause(): " }
        savedPosition = currentPosition
        playbackListener?.onPause()
        playbackState = PlaybackState.PAUSED
    }

    fun setVideoPlaybackListener(listener: VideoPlaybackListener) {
        sdkInstance.logger.print { "$tag setVideoPlaybackListener(): " }
        playbackListener = listener
    }

    override fun start() {
        sdkInstance.logger.print { "$tag start(): currentPosition: $savedPosition" }
        seekTo(savedPosition)
        super.start()
        playbackState = PlaybackState.STARTED
        playbackListener?.onStart()
    }
}
