package playback.events

/**
 * A sealed class that represents different playback events.
 */
sealed class PlaybackEvent {
    /**
     * Event that signals the start of playback.
     */
    data object StartPlayback: PlaybackEvent()

}
