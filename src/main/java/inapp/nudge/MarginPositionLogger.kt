/*
 * Returns, when invoked, a log line naming the placement used while margins are transformed for an
 * in-app position.
 */
package inapp.nudge

import app.dynamic.action.Placement

class MarginPositionLogger(val builder: NudgeBuilder, val position: Placement) : () -> Any
{
    public override fun invoke(): Any
    {
        return "InApp_8.5.0_NudgeBuilder transformMarginForInAppPosition() : Position: " + position
    }
}
