/*
 * Remind-later action that copies a base action's type and payload and adds two non-null integers:
 * hours to wait and a next-day value.
 */
package app.notifications.actions

class RemindLaterAction(action: Action, val remindAfterHours: Int, val remindTomorrowAt: Int) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "RemindLaterAction(actionType=$actionType, payload=$payload, remindAfterHours=$remindAfterHours, remindTomorrowAt=$remindTomorrowAt)"
    }

}
