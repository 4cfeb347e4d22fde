/*
 * Call action that copies a base action's type and payload and adds a nullable number.
 */
package app.notifications.actions

class CallAction(action: Action, val number: String?) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "CallAction(actionType=$actionType, payload=$payload, number='$number')"
    }

}
