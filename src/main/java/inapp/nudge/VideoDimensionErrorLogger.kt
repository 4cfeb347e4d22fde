/*
 * Returns, when invoked, a player-tagged log line reporting that the video dimensions could not be
 * fetched.
 */
package inapp.nudge

class VideoDimensionErrorLogger(val player: PlayerFragment) : () -> Any
{
    public override fun invoke(): Any
    {
        return player.tag + " unable to fetch video dimensions"
    }
}
