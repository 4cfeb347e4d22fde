/*
 * Supplies only the nudge in-app method prefix as its log message, with no detail text.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class ShowNudgeInAppEmptyLog(
    private val viewBuilder: ViewBuilder,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewBuilder showNudgeInApp() : "
    }
}
