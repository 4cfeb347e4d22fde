package inapp

import kotlin.jvm.internal.Lambda
import payload.Campaign

/**
 * Log message to be printed when View given by ActionHandler is not a RatingWidget
 */
internal class NotRatingWidgetLog(
    private val actionHandler: ActionHandler,
    private val campaign: Campaign,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Prefix ends with a comma and space; LogUtils appends the campaign id after it.
     */
    override fun invoke(): Any {
        val builder = StringBuilder("InApp_8.5.0_ActionHandler conditionAction() : Given view is not a rating widget, ")
        return LogUtils.appendCampaignId(campaign, builder)
    }
}
