/*
 * Starts the in-app activity from an activity held in a shared reference, which is read only when
 * invoke runs.
 */
package inapp

import android.app.Activity
import android.content.Intent
import com.moengage.inapp.internal.activity.MoEInAppActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class StartInAppActivityAction(
    private val activityRef: Ref.ObjectRef<Activity>,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        activityRef.element.startActivity(
            Intent(activityRef.element, MoEInAppActivity::class.java),
        )
        // Unit fills the Any return type that Function0<Any> requires.
        return Unit
    }
}
