/*
 * Builds a log line when invoked by passing the action and a fixed invalid-user-input prefix to
 * ActionLogFormatter.append, then returns the result.
 */
package inapp

import payload.Campaign

internal class InvalidUserInputLog(
    private val actionHandler: ActionHandler,
    private val action: Campaign,
) : () -> String {
    override fun invoke(): String {
        return ActionLogFormatter.append(
            action,
            StringBuilder("InApp_8.5.0_ActionHandler userInputAction() : Not a valid user input action, "),
        )
    }
}
