/*
 * Builds a log message when invoked, showing the user attribute's string form and the campaign id
 * it is tracked for.
 */
package inapp

import attribute.UserAttribute

internal class TrackUserAttributeLog(
    private val actionHandler: ActionHandler,
    private val attribute: UserAttribute,
    private val campaignId: String,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ActionHandler trackUserAttribute() : $attribute, Campaign Id: $campaignId"
    }
}
