/*
 * Supplies a fixed log message saying the general in-app path found a delayed campaign and is
 * scheduling it.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class DelayedCampaignLog(
    private val viewBuilder: ViewBuilder,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewBuilder showGeneralInApp() : Delayed campaign, scheduling campaign"
    }
}
