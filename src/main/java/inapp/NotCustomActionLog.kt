package inapp

import kotlin.jvm.internal.Lambda
import payload.Campaign

/**
 * Log message to be printed when given action is not a custom action
 */
internal class NotCustomActionLog(
    private val actionHandler: ActionHandler,
    private val campaign: Campaign,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Prefix ends with comma and space; LogUtils appends the campaign id after it.
     */
    override fun invoke(): Any {
        val builder = StringBuilder("InApp_8.5.0_ActionHandler customAction() : Not a custom Action, ")
        return LogUtils.appendCampaignId(campaign, builder)
    }
}
