/*
 * Builds a log line when invoked by passing the action and a not-a-rating-view prefix to
 * ActionLogFormatter.append, then returns its output.
 */
package inapp

import payload.Campaign

internal class NotRatingViewLog(
    private val actionHandler: ActionHandler,
    private val action: Campaign,
) : () -> String {
    override fun invoke(): String {
        return ActionLogFormatter.append(
            action,
            StringBuilder("InApp_8.5.0_ActionHandler userInputAction() : given view is not rating, aborting, "),
        )
    }
}
