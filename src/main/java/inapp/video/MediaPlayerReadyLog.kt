/*
 * Produces the media-player-ready log line, reading the view's tag on each invoke.
 */
package inapp.video

internal class MediaPlayerReadyLog(private val view: InAppVideoView) : Function0<String> {
    override fun invoke(): String = "${view.tag} onMediaPlayerReady(): "
}
