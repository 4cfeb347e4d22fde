/*
 * Bridges rich content committed by an input method, feed visibility changes, Firebase task
 * continuations and a Crashlytics breadcrumb registration to the object in target. The main method
 * turns committed content into a one-item clip and hands it to the view's content-receive path.
 * When asked, it first requests read permission on the content. kind matters only in then(task),
 * which chooses between a Firestore and a Query continuation; the other overrides ignore it.
 */
package app.callbacks

import D2.h0_2
import P1.N_2
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import app.matrimony.feed.MatrimonyFeedFragment
import app.visibility.VisibilityTracker
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.callbacks.f_2
import app.callbacks.j
import app.callbacks.z_2

// Shared callback class; [kind] selects which task continuation runs.
@Suppress("UNCHECKED_CAST")
class ContentInputCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    j, U1.f_2, A2.m_2.a_2<Any?>, P6.a_2.a_3<Any?>, BreadcrumbSource, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, Pb.c_2<Any?> {

    /**
     * Succeeds exactly when N_2.j returns null for the built payload. It returns false without
     * inserting anything if the permission request throws.
     */
    override fun a(inputContentInfo: U1.g_2, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Flag 1 asks for the read permission on the content URI before it is used
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.a.c()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfoParcel = inputContentInfo.a.a() as Parcelable
            // The caller's bundle is copied rather than written into; a missing bundle gets a
            // fresh one.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoParcel)
        }
        val content = inputContentInfo.a
        val clip = ClipData(content.description, ClipData.Item(content.b()))
        val builder: P1.c_2.b_2
        // On API 31 and above one builder type is used; older levels fill a compat builder's
        // fields directly. Both get the same clip and the value 2, so the payload matches either
        // way.
        if (sdkInt >= 31) {
            builder = P1.c_2.a_2(clip, 2)
        } else {
            val compatBuilder = P1.c_2.c_3()
            builder = compatBuilder
            compatBuilder.a = clip
            compatBuilder.b = 2
        }
        builder.a(content.d())
        builder.setExtras(extras)
        return N_2.j(view, builder.build()) == null
    }

    override fun accept(o: Any?) {
        val fragment = target as MatrimonyFeedFragment
        val visibleState = o as VisibilityTracker.VisibleState
        // Passes 2 as the second argument, whereas PermissionResultCallback passes 1 for the same
        // fragment.
        fragment.onVisibleStateChanged(visibleState, 2)
    }

    override fun h(d: Double): Double = f_2.d(target as z_2, d)

    override fun invoke(o: Any?) {
        val playbackInfo = target as h0_2
        (o as androidx.media3.common.n_2.c_2).y(playbackInfo.f)
    }

    override fun k(): Any? = (target as O6.c_2).f()

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) =
        AnalyticsDeferredProxy.c(target as AnalyticsDeferredProxy, handler)

    override fun then(o: Any?): Task<Any?> =
        FirebaseRemoteConfig.g(target as FirebaseRemoteConfig, o as Void?) as Task<Any?>

    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            // Kind 5 continues through FirebaseFirestore; any other kind is treated as a Query
            // continuation.
            5 -> FirebaseFirestore.b(target as FirebaseFirestore, task)
            else -> Query.a(target as Query, task)
        }
}
