/*
 * Builds a log message for a condition action that is not valid, passing its prefix and the
 * campaign to LogUtils.appendCampaignId.
 */
package inapp

import kotlin.jvm.internal.Lambda
import payload.Campaign

internal class InvalidConditionActionLog(
    private val actionHandler: ActionHandler,
    private val campaign: Campaign,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        val builder = StringBuilder("InApp_8.5.0_ActionHandler conditionAction() : Not a valid condition action, ")
        return LogUtils.appendCampaignId(campaign, builder)
    }
}
