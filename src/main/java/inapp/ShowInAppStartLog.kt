package inapp

import kotlin.jvm.internal.Lambda
import payload.Campaign

/**
 * Log message printed when ViewHandler showInApp() will try to show an in-app
 */
internal class ShowInAppStartLog(
    private val viewHandler: ViewHandler,
    private val campaign: Campaign,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * The prefix ends in "Campaign id: " so the id appended by LogUtils completes it.
     */
    override fun invoke(): Any {
        val builder = StringBuilder("InApp_8.5.0_ViewHandler showInApp() : Will try to show in-app. Campaign id: ")
        return LogUtils.appendCampaignId(campaign, builder)
    }
}
