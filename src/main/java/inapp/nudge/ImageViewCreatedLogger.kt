/*
 * Returns, when invoked, the tagged log line emitted once image view creation completes.
 */
package inapp.nudge

class ImageViewCreatedLogger(val builder: ImageNudgeBuilder) : () -> Any
{
    public override fun invoke(): Any
    {
        return builder.tag + " createView() : completed"
    }
}
