/*
 * Returns, when invoked, a player-tagged log line with the video metadata appended through its
 * string form.
 */
package inapp.nudge

import inapp.model.VideoMetadata

class VideoMetaLogger(val player: PlayerFragment, val metadata: VideoMetadata) : () -> Any
{
    public override fun invoke(): Any
    {
        return player.tag + " getVideoMeta() : metadata: " + metadata
    }
}
