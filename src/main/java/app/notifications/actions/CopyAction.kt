/*
 * Copy action built from a base action's type and payload, plus nullable text to copy.
 */
package app.notifications.actions

class CopyAction(action: Action, val textToCopy: String?) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "CopyAction(actionType=$actionType, payload=$payload, textToCopy='$textToCopy')"
    }

}
