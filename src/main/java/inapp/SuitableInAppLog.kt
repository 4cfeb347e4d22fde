/*
 * Builds a log message naming the in-app chosen by the general path, using the InApp's string form
 * when invoked.
 */
package inapp

import model.InApp
import kotlin.jvm.internal.Lambda

internal class SuitableInAppLog(
    private val viewBuilder: ViewBuilder,
    private val suitableInApp: InApp,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewBuilder showGeneralInApp() : Suitable InApp $suitableInApp"
    }
}
