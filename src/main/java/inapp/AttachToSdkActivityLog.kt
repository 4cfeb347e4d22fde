/*
 * Supplies a fixed log message saying the in-app will be attached to the SDK activity.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class AttachToSdkActivityLog(
    private val viewHandler: ViewHandler,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "InApp_8.5.0_ViewHandler showInApp() : Will attach in-app to SDK activity."
}
