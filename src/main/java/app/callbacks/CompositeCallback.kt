/*
 * Routes callbacks from several unrelated sources (activity results, Play Services task listeners
 * and continuations, a Crashlytics deferred provider, a display refresh query and media listener
 * events) to the object held in target. Each override casts target to the type its call site
 * expects. Where one override serves two call sites, kind picks the branch, and every value other
 * than the named one falls to the else branch. The instance keeps no state beyond target and kind,
 * so pairing a kind with the wrong target shows up as a ClassCastException at the cast.
 */
package app.callbacks

import D2.h0_2
import android.os.Build
import android.os.Parcelable
import android.view.Display
import androidx.activity.result.ActivityResult
import app.profile.ProfileEvent
import inappupdate.InAppUpdateManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivityV2
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.profile.ProfileLauncher
import app.callbacks.f_2
import app.callbacks.j
import app.callbacks.z_2

// Shared callback class; [kind] selects which behaviour runs where one interface serves several call sites.
@Suppress("UNCHECKED_CAST")
class CompositeCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    j, OnSuccessListener<Any?>, A2.m_2.a_2<Any?>, S2.f_2.b_2.a_2, P6.a_2.a_3<Any?>,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, f.a_2<Any?> {

    /**
     * For kind 10, only an OK result (code -1) that carries the selected-filter map extra reaches
     * the launcher's callback, as a FiltersSelected event. Any other code, or a missing extra, is
     * dropped without notice.
     */
    override fun a(o: Any?) {
        when (kind) {
            10 -> {
                val launcher = target as ProfileLauncher
                val result = o as ActivityResult
                if (result.a == -1) {
                    val data = result.c
                    if (data != null
                        && data.hasExtra("get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra")
                    ) {
                        // Before API 33 the typed getSerializableExtra overload is unavailable
                        val filterMap = if (Build.VERSION.SDK_INT < 33) {
                            val parcelableExtra = data.getSerializableExtra(
                                "get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra"
                            )
                            // as? gives null when the extra is not a HashMap, so
                            // MatrimonySelectedFiltersData is built with a null map instead of
                            // throwing.
                            parcelableExtra as? HashMap<*, *>
                        } else {
                            data.getSerializableExtra("get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra", HashMap::class.java)
                        } as HashMap<String, Any?>?
                        val filtersData = MatrimonySelectedFiltersData(filterMap)
                        launcher.callback.invoke(ProfileEvent.FiltersSelected(filtersData))
                    }
                }
            }
            else -> {
                val activity = target as MatrimonyProfileDetailsActivityV2
                val result = o as ActivityResult
                val resultCode = result.a
                // The child's code and data are forwarded before any check, so this activity's
                // caller sees every result, not only 646.
                activity.setResult(resultCode, result.c)
                // Only code 646 stores the profile id and closes the activity; for any other code
                // the activity stays open.
                if (resultCode == 646) {
                    val matrimonyProfileId = activity.viewModel().matrimonyProfileId
                    if (matrimonyProfileId != null) {
                        // The id is written before finish() so anything reading
                        // "profile_id_for_redirection" later finds it. A null id skips the write
                        // but still finishes.
                        PreferenceUtils.putInt(activity, matrimonyProfileId.toInt(), "profile_id_for_redirection")
                    }
                    activity.finish()
                }
            }
        }
    }

    override fun b(display: Display?) {
        val helper = target as S2.f_2
        if (display != null) {
            // Frame period in nanoseconds, truncated by toLong: 60 Hz gives 16,666,666, and l
            // becomes 80% of it, 13,333,332. Multiplying before dividing keeps the integer math
            // from losing the fraction early.
            helper.k = (1E9 / display.refreshRate).toLong()
            helper.l = helper.k * 80L / 100L
        } else {
            A2.n_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get Long.MIN_VALUE + 1 instead of a period.
            helper.k = -9223372036854775807L
            helper.l = -9223372036854775807L
        }
    }

    override fun h(d: Double): Double = f_2.c(target as z_2, d)

    override fun handle(provider: Provider<Any?>) =
        RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)

    override fun invoke(o: Any?) {
        when (kind) {
            2 -> {
                val playbackInfo = target as h0_2
                (o as androidx.media3.common.n_2.c_2).E(playbackInfo.n)
            }
            else -> {
                val list = target as List<Nothing>
                (o as androidx.media3.common.n_2.c_2).N(list)
            }
        }
    }

    /**
     * Returns null whatever the call before it yields.
     */
    override fun k(): Any? {
        (target as N6.j).i.a()
        return null
    }

    /**
     * Kind 1 forwards the value to a lambda target. Any other kind treats it as update info and
     * acts only when field c equals 11. Other values leave the manager's updateInfo unchanged.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            1 -> (target as (Any?) -> Any?).invoke(o)
            else -> {
                val manager = target as InAppUpdateManager
                val info = o as x7.a_2
                if (info.c == 11) {
                    // updateInfo is assigned before onUpdateReady() so that method can read the
                    // new value.
                    manager.updateInfo = info.a
                    manager.onUpdateReady()
                }
            }
        }
    }

    /**
     * Only kind 8 goes to the Crashlytics Utils continuation with a TaskCompletionSource target.
     * Every other kind is treated as a DocumentReference continuation.
     */
    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            8 -> Utils.a(target as TaskCompletionSource<Any?>, task)
            else -> DocumentReference.b(target as DocumentReference, task)
        }
}
