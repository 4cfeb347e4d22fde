/*
 * Base notification action that pairs an action type string with its JSON payload.
 */
package app.notifications.actions

import org.json.JSONObject

open class Action(
    val actionType: String,
    val payload: JSONObject
){
    override fun toString(): String {
        return "Action(actionType='$actionType', payload=$payload)"
    }
}
