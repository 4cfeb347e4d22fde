/*
 * Supplies a fixed log message prefix when a lazy logger invokes it.
 */
package inapp

class ActionHandlerConditionLog(private val actionHandler: ActionHandler) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_ActionHandler conditionAction() : "
    }
}
