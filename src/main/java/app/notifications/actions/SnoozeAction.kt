/*
 * Snooze action that copies a base action's type and payload and adds a non-null hours-after-click
 * integer.
 */
package app.notifications.actions

class SnoozeAction(action: Action, val hoursAfterClick: Int) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "SnoozeAction(actionType=$actionType, payload=$payload, hoursAfterClick=$hoursAfterClick)"
    }

}
