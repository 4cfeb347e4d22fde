/*
 * Supplies a fixed log message for the general in-app path when the campaign payload is empty.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class CampaignPayloadEmptyLog(
    private val viewBuilder: ViewBuilder,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewBuilder showGeneralInApp() : Campaign payload empty"
    }
}
