/*
 * Returns, when invoked, a player-tagged log line showing the uri whose video metadata is being
 * read.
 */
package inapp.nudge

import android.net.Uri

class VideoMetaUriLogger(val player: PlayerFragment, val uri: Uri) : () -> Any
{
    public override fun invoke(): Any
    {
        return player.tag + " getVideoMeta() : uri: " + uri
    }
}
