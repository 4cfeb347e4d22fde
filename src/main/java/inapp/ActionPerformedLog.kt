/*
 * Supplies, only when invoked, a fixed log message for the action handler's action-performed path.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class ActionPerformedLog(
    private val actionHandler: ActionHandler,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ActionHandler onActionPerformed() : "
    }
}
