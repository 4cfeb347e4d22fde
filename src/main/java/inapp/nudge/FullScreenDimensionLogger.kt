/*
 * Returns, when invoked, a log line reporting the full-screen dimension computed while sizing a
 * nudge's primary container.
 */
package inapp.nudge

import sdk.model.Dimension

class FullScreenDimensionLogger(val builder: NudgeBuilder, val dimension: Dimension) : () -> Any
{
    public override fun invoke(): Any
    {
        return "InApp_8.5.0_NudgeBuilder setPrimaryContainerDimensions() : fullScreen dimension: " + dimension
    }
}
