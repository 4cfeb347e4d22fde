/*
 * Builds a log message for unregistering an activity, naming its runtime class by its fully
 * qualified name.
 */
package inapp

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class UnRegisterActivityLog(
    private val activity: Activity,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        "InApp_8.5.0_InAppModuleManager unRegisterActivity() : ${activity::class.java.name}"
}
