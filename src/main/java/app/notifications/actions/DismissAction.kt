/*
 * Dismiss action that only copies a base action's type and payload and adds no fields.
 */
package app.notifications.actions

class DismissAction(action: Action) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "DismissAction(actionType=$actionType, payload=$payload, notificationTag=null)"
    }

}
