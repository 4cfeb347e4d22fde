/*
 * Builds a log message naming the condition action, formatted through that action's own string
 * form when invoke runs.
 */
package inapp

import action.ConditionAction
import kotlin.jvm.internal.Lambda

internal class ConditionActionLog(
    private val actionHandler: ActionHandler,
    private val action: ConditionAction,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = "InApp_8.5.0_ActionHandler conditionAction() : Condition Action: $action"
}
