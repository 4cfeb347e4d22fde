/*
 * Supplies a fixed log message saying the general in-app path will try to show an in-app.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class ShowGeneralInAppStartLog(
    private val viewBuilder: ViewBuilder,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewBuilder showGeneralInApp() : Will try to show general inapp"
    }
}
