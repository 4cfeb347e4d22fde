/*
 * Returns, when invoked, a log line with the builder's view-creation meta appended, read at the
 * time the line is built.
 */
package inapp.nudge

class ViewCreationMetaLogger(val builder: NudgeBuilder) : () -> Any
{
    public override fun invoke(): Any
    {
        return "InApp_8.5.0_NudgeBuilder transformMarginForInAppPosition() : viewCreationMeta: " + builder.viewCreationMeta
    }
}
