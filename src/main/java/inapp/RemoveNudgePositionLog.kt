/*
 * Builds a log message naming the nudge placement being removed from the visible positions,
 * formatted when invoke runs.
 */
package inapp

import kotlin.jvm.internal.Lambda
import app.dynamic.action.Placement

internal class RemoveNudgePositionLog(
    private val nudgePosition: Placement,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_InAppModuleManager removeVisibleNudgePosition() : Removing from position: $nudgePosition"
    }
}
