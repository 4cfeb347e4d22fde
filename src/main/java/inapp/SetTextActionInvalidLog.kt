/*
 * Builds a log line when invoked by passing the action and a not-a-set-text-action prefix to
 * ActionLogFormatter.append.
 */
package inapp

import payload.Campaign

internal class SetTextActionInvalidLog(
    private val actionHandler: ActionHandler,
    private val action: Campaign,
) : () -> String {
    override fun invoke(): String {
        return ActionLogFormatter.append(
            action,
            StringBuilder("InApp_8.5.0_ActionHandler setTextAction() : Not a SetTextAction, "),
        )
    }
}
