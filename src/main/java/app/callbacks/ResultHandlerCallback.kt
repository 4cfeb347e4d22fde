/*
 * Handles profile activity results for a launcher and for the feed fragment, bandwidth callbacks
 * from video transfer, a credential sign-in failure, a lambda adapter, a curve evaluation and a
 * media listener event. Each does this by casting target to what its call site expects. Only a()
 * branches on kind: 3 means the profile launcher and any other value the feed fragment. The
 * bandwidth method counts callbacks in the handler's sampleCount, resets it when a sample is
 * published, and publishes nothing unless the network-sampling preference is on.
 */
package app.callbacks

import android.os.Build
import android.os.Parcelable
import android.preference.PreferenceManager
import androidx.activity.result.ActivityResult
import androidx.credentials.playservices.HiddenActivity
import app.matrimony.feed.MatrimonyFeedFragment
import app.profile.ProfileCommand
import app.profile.ProfileEvent
import app.profile.ProfileReportEvent
import app.sampling.SampleStream
import app.sampling.SampleType
import app.sampling.VideoAnalyticsHandler
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.telemetry.Sample
import matrimony.profile.ProfileExtras
import matrimony.profile.ProfileLauncher
import app.callbacks.j
import app.callbacks.z_2

// Shared callback class; [kind] selects which activity result handler runs.
@Suppress("UNCHECKED_CAST")
class ResultHandlerCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    j, OnFailureListener, A2.m_2.a_2<Any?>, f.a_2<Any?>, Pb.d_2<Any, Any?>, De.a_2.c_2, Q2.d_2.a_2 {

    override fun B(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        val handler = target as VideoAnalyticsHandler
        val logger = Yg.a_2.a
        // Integer division: 16,384,000 gives 2, and anything below 8,192,000 gives 0.
        val estimatedBandwidthKb = bitrateEstimate / 8192000
        logger.a("e Video estimated BandWidthKb %s", estimatedBandwidthKb)
        // Bytes per millisecond divided by 1024, with 0 ms mapped to 0 to avoid dividing by zero;
        // 2,048,000 bytes over 1000 ms gives 2.
        logger.a(
            "e Video current BandWidthKb %s",
            if (elapsedMs == 0) 0L else bytesTransferred / (elapsedMs * 1024L)
        )
        val context = handler.context
        if (context != null) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // With a null context or the preference off, nothing is counted, so sampleCount
            // advances only while sampling is active.
            if (preferences != null && preferences.getBoolean("is_network_sampling_active", false)) {
                // The counter is incremented inside this log message, so removing the log line
                // would also stop the counting.
                logger.a("e Video elasp " + elapsedMs + " timeInterval " + (++handler.sampleCount))
                val count = handler.sampleCount
                // The counter is reset on publish, so counts 1 to 19 publish nothing and the 20th
                // publishes.
                if (count >= 20L) {
                    // Publish one sample every 20 bandwidth callbacks
                    if (count % 20L == 0L) {
                        handler.sampleCount = 0L
                        logger.a("e Video passed ")
                        // elapsedMs / 1000 truncates, so 1999 ms records 1 second; the timestamp
                        // is in Unix seconds.
                        val sample = Sample(
                            null, SampleType.VIDEO.type, estimatedBandwidthKb, elapsedMs / 1000,
                            System.currentTimeMillis() / 1000
                        )
                        SampleStream.samples.onNext(sample)
                    }
                }
            }
        }
    }

    override fun a(o: Any?) {
        when (kind) {
            3 -> {
                val launcher = target as ProfileLauncher
                val result = o as ActivityResult
                // Only an OK result (code -1) with data and a MatrimonyProfile extra produces
                // events; an extra of another type becomes null through as? and is dropped.
                if (result.a == -1) {
                    val data = result.c
                    if (data != null) {
                        // Before API 33 the typed getParcelableExtra overload is unavailable
                        val profile = if (Build.VERSION.SDK_INT < 33) {
                            val parcelableExtra = data.getParcelableExtra<Parcelable>("matrimony_profile_extra")
                            parcelableExtra as? MatrimonyProfile
                        } else {
                            ProfileExtras.getProfile(data) as MatrimonyProfile?
                        }
                        if (profile != null) {
                            // The unlocked extra takes precedence: if both extras are present,
                            // only Unlocked and then Refresh are sent. A report sends Reported to
                            // both event types, in that order.
                            val hasExtra = data.hasExtra("key_user_profile_unlocked_extra")
                            val callback = launcher.callback
                            if (hasExtra) {
                                callback.invoke(ProfileEvent.Unlocked(profile))
                                callback.invoke(ProfileCommand.Refresh)
                            } else if (data.getBooleanExtra("key_user_profile_reported_extra", false)) {
                                callback.invoke(ProfileEvent.Reported(profile))
                                callback.invoke(ProfileReportEvent.Reported(profile))
                            }
                        }
                    }
                }
            }
            else -> {
                val fragment = target as MatrimonyFeedFragment
                val result = o as ActivityResult
                if (result.a == -1) {
                    val data = result.c
                    if (data != null) {
                        // -1 is the default for a missing position, and a missing position ends
                        // handling.
                        val position = data.getIntExtra("position", -1)
                        if (position != -1) {
                            if (data.hasExtra("key_user_profile_unlocked_extra")) {
                                // Only unlock status 5 updates the adapter item at position. Other
                                // statuses or a missing adapter leave the list as it is, and a
                                // null profile is still wrapped.
                                val unlockStatus = data.getIntExtra("key_user_profile_unlocked_extra", -1)
                                val profile = data.getParcelableExtra<Parcelable>("matrimony_profile_extra") as MatrimonyProfile?
                                if (unlockStatus == 5) {
                                    val adapter = fragment.profileAdapter()
                                    adapter?.h(position, MatrimonyStatus(profile))
                                }
                            } else if (data.getBooleanExtra("key_user_profile_reported_extra", false)) {
                                val adapter = fragment.profileAdapter()
                                // The bounds check ignores a stale position at or beyond the list
                                // size. After one removal, a_5.f receives the same position with
                                // count 1.
                                if (adapter != null && position >= 0
                                    && position < (adapter.profiles() as ArrayList<*>).size
                                ) {
                                    (adapter.profiles() as ArrayList<*>).removeAt(position)
                                    adapter.a_5.f(position, 1)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The lambda's result is cast to Int?, so a non-Int return throws ClassCastException.
     */
    override fun apply(o: Any): Any? = (target as (Any?) -> Any?).invoke(o) as Int?

    override fun h(d: Double): Double {
        // Unlike the PermissionResultCallback curve, neither branch adds a constant: below e the
        // result is simply d · params.d.
        val params = target as z_2
        val b = params.b
        return if (d >= params.e) Math.pow(b * d + params.c, params.a) else d * params.d
    }

    override fun invoke(o: Any?) {
        (o as androidx.media3.common.n_2.c_2).g0(target as androidx.media3.common.f_2)
    }

    /**
     * Status codes listed in X1.a_2.a map to GET_INTERRUPTED; any other ApiException code, or any
     * other exception type, maps to GET_NO_CREDENTIALS.
     */
    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        val errorType = if (e is ApiException && X1.a_2.a.contains(e.statusCode)) {
            "GET_INTERRUPTED"
        } else {
            "GET_NO_CREDENTIALS"
        }
        // activity.a must be set before this listener fires, or !! throws NullPointerException. A
        // null e.message appears as the text "null".
        val resultReceiver = activity.a!!
        activity.a(resultReceiver, errorType, "During begin sign in, failure response from one tap: " + e.message)
    }
}
