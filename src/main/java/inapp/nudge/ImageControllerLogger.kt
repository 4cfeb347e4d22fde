/*
 * Returns, when invoked, the same tagged controller-creation text as
 * ImageControllerCreationLogger.
 */
package inapp.nudge

class ImageControllerLogger(val builder: ImageNudgeBuilder) : () -> Any
{
    public override fun invoke(): Any
    {
        return builder.tag + " getImageController(): Will create the image/gif controller"
    }
}
