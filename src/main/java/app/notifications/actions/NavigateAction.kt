/*
 * Navigate action built from a base action's type and payload. It adds a nullable navigation type,
 * a nullable URL and a nullable Bundle of key values. Its string form lists all five fields.
 */
package app.notifications.actions

import android.os.Bundle

class NavigateAction(
    action: Action,
    val navigationType: String?,
    val navigationUrl: String?,
    val keyValue: Bundle?,
) : Action(action.actionType, action.payload) {
    override fun toString(): String {
        return "NavigateAction(" +
                "actionType=$actionType, " +
                "payload=$payload, " +
                "navigationType='$navigationType', " +
                "navigationUrl='$navigationUrl', " +
                "keyValue=$keyValue" +
                ")"
    }

}
