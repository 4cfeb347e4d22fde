/*
 * Playback states of InAppVideoView: NONE until start or pause first runs.
 */
package inapp.video

internal enum class PlaybackState {
    NONE,
    STARTED,
    PAUSED
}
