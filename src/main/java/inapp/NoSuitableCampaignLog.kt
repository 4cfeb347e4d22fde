/*
 * Supplies a fixed log message saying the general in-app path found no suitable campaign.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class NoSuitableCampaignLog(
    private val viewBuilder: ViewBuilder,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewBuilder showGeneralInApp() : No suitable campaign found"
    }
}
