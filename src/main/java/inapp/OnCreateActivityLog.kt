/*
 * Builds a log message for activity creation, naming the activity's runtime class by its fully
 * qualified name.
 */
package inapp

import android.app.Activity
import kotlin.jvm.internal.Lambda

internal class OnCreateActivityLog(
    private val activity: Activity,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "InApp_8.5.0_InAppModuleManager onCreateActivity(): " +
        activity::class.java.name
}
