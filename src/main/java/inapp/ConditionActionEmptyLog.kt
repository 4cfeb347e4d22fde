/*
 * Supplies only the condition-action method prefix as its log message, with no detail text after
 * it.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class ConditionActionEmptyLog(
    private val actionHandler: ActionHandler,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "InApp_8.5.0_ActionHandler conditionAction() : "
}
