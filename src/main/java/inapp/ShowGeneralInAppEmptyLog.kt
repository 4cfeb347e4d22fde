/*
 * Supplies only the general in-app method prefix as its log message, with no detail text.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class ShowGeneralInAppEmptyLog(
    private val viewBuilder: ViewBuilder,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewBuilder showGeneralInApp() : "
    }
}
