/*
 * Returns, when invoked, the tagged log line emitted before an image view is created.
 */
package inapp.nudge

class ImageViewCreateLogger(val builder: ImageNudgeBuilder) : () -> Any
{
    public override fun invoke(): Any
    {
        return builder.tag + " createView() : will create image view"
    }
}
