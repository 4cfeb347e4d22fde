/*
 * Builds a log message for activity resume, naming the activity's runtime class by its fully
 * qualified name.
 */
package inapp

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class OnResumeActivityLog(private val activity: Activity) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = "InApp_8.5.0_InAppModuleManager onResume() : " +
        activity::class.java.name
}
