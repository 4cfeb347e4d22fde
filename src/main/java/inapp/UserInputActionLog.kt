/*
 * Builds a log message when invoked, showing the condition action being handled as user input.
 */
package inapp

import action.ConditionAction

internal class UserInputActionLog(
    private val actionHandler: ActionHandler,
    private val inputAction: ConditionAction,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ActionHandler userInputAction() : User input action: $inputAction"
    }
}
