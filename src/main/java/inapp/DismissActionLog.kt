/*
 * Builds a log line when invoked: the dismiss action's string form, then a campaign-id label, then
 * whatever the campaign helper appends.
 */
package inapp

import action.ConditionAction
import kotlin.jvm.internal.Lambda
import payload.Campaign

/**
 * Log message for ActionHandler dismissAction()
 */
internal class DismissActionLog(
    private val actionHandler: ActionHandler,
    private val dismissAction:
        ConditionAction,
    private val campaign: Campaign,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val builder = StringBuilder("InApp_8.5.0_ActionHandler dismissAction() : ")
            .append(dismissAction).append(", Campaign Id: ")
        // The builder ends with the campaign-id label, so the text LogUtils.appendCampaignId adds
        // follows it; that helper's result is the message returned.
        return LogUtils.appendCampaignId(campaign, builder)
    }
}
