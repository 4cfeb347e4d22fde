/*
 * Dispatches a push-permission result, a deep-link stack callback, feed visibility changes, a
 * media listener event, a density scaling and a piecewise curve evaluation to the object held in
 * target. Only a() reads kind: 7 handles the permission activity, and every other value signals
 * the deep-link builder. The permission branch calls T8.g_2.a_2.a around each step and wraps the
 * whole sequence in a catch, so a thrown error goes to that call instead of escaping.
 */
package app.callbacks

import app.matrimony.feed.MatrimonyFeedFragment
import app.visibility.VisibilityTracker
import com.moengage.pushbase.internal.activity.PermissionActivity
import com.moengage.pushbase.internal.activity.`PermissionActivity$f`
import com.moengage.pushbase.internal.activity.`PermissionActivity$g`
import com.moengage.pushbase.internal.activity.`PermissionActivity$h`
import com.moengage.pushbase.internal.activity.`PermissionActivity$i`
import matrimony.profile.DeeplinkStackBuilder
import app.callbacks.j
import app.callbacks.z_2

// Shared callback class; [kind] selects which activity result handler runs.
class PermissionResultCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    j, A2.m_2.b_2<Any?>, A2.m_2.a_2<Any?>, f.a_2<Any?>, Pb.c_2<Any?> {

    override fun a(o: Any?) {
        when (kind) {
            7 -> {
                val activity = target as PermissionActivity
                val isGranted = o as Boolean
                try {
                    // The grant result goes to the executor before branching, so it is submitted
                    // whether permission was granted or denied.
                    L8.c_2.a().execute(ra.g_2(isGranted))
                    if (isGranted) {
                        T8.g_2.a_2.a(0, null, null, `PermissionActivity$f`(activity), 7)
                        val applicationContext = activity.applicationContext
                        ra.k_2.a(applicationContext, activity.intent.extras)
                    } else {
                        T8.g_2.a_2.a(0, null, null, `PermissionActivity$g`(activity), 7)
                        val applicationContext = activity.applicationContext
                        val extras = activity.intent.extras
                        // This inner catch keeps a failure in the denied path from skipping
                        // finish(). An error caught by the outer catch means finish() is never
                        // reached.
                        try {
                            T8.g_2.a_2.a(0, null, null, ra.i_2.h, 7)
                            L8.c_2.a().submit(ra.f_2(applicationContext, false, extras))
                        } catch (t: Throwable) {
                            T8.g_2.a_2.a(1, t, null, ra.j.h, 4)
                        }
                    }
                    T8.g_2.a_2.a(0, null, null, `PermissionActivity$h`(activity), 7)
                    activity.finish()
                } catch (t: Throwable) {
                    T8.g_2.a_2.a(1, t, null, `PermissionActivity$i`(activity), 4)
                }
            }
            else -> {
                val builder = target as DeeplinkStackBuilder
                // Any kind other than 7 ignores o and always passes true.
                builder.callback.invoke(true)
            }
        }
    }

    override fun accept(o: Any?) {
        val fragment = target as MatrimonyFeedFragment
        val visibleState = o as VisibilityTracker.VisibleState
        fragment.onVisibleStateChanged(visibleState, 1)
    }

    override fun b(o: Any?, flags: androidx.media3.common.g_2) {
        (o as androidx.media3.common.n_2.c_2).Y(androidx.media3.common.n_2.b_2(flags))
    }

    /**
     * Multiplies by the density of target's k; density 2.0 turns 8 into 16.
     */
    fun scaleByDensity(value: Float): Float = (target as n1.w_2).k.density * value

    override fun h(d: Double): Double {
        val params = target as z_2
        val b = params.b
        // The >= test sends d equal to e into the power branch. With e = 0.5, d = 0.5 gives (b·0.5
        // + c)^a + f, while d = 0.2 gives g + 0.2·params.d.
        return if (d >= params.e) {
            Math.pow(b * d + params.c, params.a) + params.f
        } else {
            params.g + params.d * d
        }
    }

    override fun invoke(o: Any?) {
        // Nothing to dispatch to the analytics listener for this event
    }
}
