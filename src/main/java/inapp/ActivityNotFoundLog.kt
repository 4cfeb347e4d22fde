/*
 * Builds the log message for an in-app that will not be shown because no activity instance was
 * found.
 */
package inapp

import kotlin.jvm.internal.Lambda
import payload.Campaign

internal class ActivityNotFoundLog(
    private val viewHandler: ViewHandler,
    private val campaign: Campaign,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        val builder = StringBuilder(
            "InApp_8.5.0_ViewHandler showInApp() : MoEngage activity instance not found. " +
                "Will not show in-app. Campaign-id: ",
        )
        // The builder already ends with the campaign-id label; LogUtils.appendCampaignId gets it
        // with the campaign, and its result is returned.
        return LogUtils.appendCampaignId(campaign, builder)
    }
}
