/*
 * Builds a log message pairing a nudge placement with whether that placement is processing; both
 * values are fixed at construction and formatted on invoke.
 */
package inapp

import kotlin.jvm.internal.Lambda
import app.dynamic.action.Placement

internal class NudgePositionProcessingLog(
    private val nudgePosition: Placement,
    private val isNudgePositionProcessing: Boolean,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any =
        "InApp_8.5.0_InAppModuleManager isNudgePositionProcessing(): " +
            "position: $nudgePosition: isNudgeProcessing: $isNudgePositionProcessing"
}
