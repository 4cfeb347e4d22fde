/*
 * Wraps an action callback as a no-argument function that sends the exit action.
 */
package matrimony.profile.ui

import profile.unlock.ProfileAction

class ActionCallbackOne(
    private val onAction: (ProfileAction) -> Unit
) : () -> Unit {
    override fun invoke() = onAction(
        ProfileAction.ExitAction
    )
}
