/*
 * Builds a log message for when no view with the given id was found, passing its prefix and
 * campaign to LogUtils.appendCampaignId.
 */
package inapp

import kotlin.jvm.internal.Lambda
import payload.Campaign

internal class ViewIdNotFoundLog(
    private val actionHandler: ActionHandler,
    private val campaign: Campaign,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        val builder = StringBuilder("InApp_8.5.0_ActionHandler conditionAction() : Did not find view with id, ")
        return LogUtils.appendCampaignId(campaign, builder)
    }
}
