/*
 * Wraps an action callback as a no-argument function that sends the report action.
 */
package matrimony.profile.ui

import profile.unlock.ProfileAction

class ActionCallbackTwo(
    private val onAction: (ProfileAction) -> Unit
) : () -> Unit {
    override fun invoke() = onAction(
        ProfileAction.ReportAction
    )
}
