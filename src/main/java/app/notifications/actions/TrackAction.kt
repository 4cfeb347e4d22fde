/*
 * Track action that copies a base action's type and payload and adds nullable track type, value
 * and name strings.
 */
package app.notifications.actions

class TrackAction(action: Action, val trackType: String?, val value: String?, val name: String?) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "TrackAction(actionType=$actionType, payload=$payload, trackType='$trackType', value=$value, name='$name')"
    }

}
