/*
 * Custom action that reuses a base action's type and payload and adds an extra nullable string
 * payload.
 */
package app.notifications.actions

class CustomAction(action: Action, val customPayload: String?) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "CustomAction(actionType=$actionType, payload=$payload, customPayload='$customPayload')"
    }

}
