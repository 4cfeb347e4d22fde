/*
 * Builds, when invoked, a tagged log line saying an action is not a rating-change action, printing
 * that action.
 */
package inapp

import payload.Campaign

internal class RatingChangeMismatchLog(
    private val actionHandler: ActionHandler,
    private val action: Campaign
) : Function0<String> {
    override fun invoke(): String {
        return "${actionHandler.tag} ratingChangeAction() : Not a RatingChangeAction, $action"
    }
}
