/*
 * Share action built from a base action's type and payload, plus nullable content to share.
 */
package app.notifications.actions

class ShareAction(action: Action, val content: String?) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "ShareAction(actionType=$actionType, payload=$payload, content='$content')"
    }

}
