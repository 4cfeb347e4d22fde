/*
 * One LiveData observer class serves three screens, and each branch casts target to the type it
 * expects before reacting to the emitted value. On the location screen it logs an
 * onboarding-complete event once the status is SUCCESS. On the package listing it shows the chosen
 * package's price in whichever binding exists. On the feedback dialog it replaces the adapter's
 * reasons after the queries have loaded. If target does not match type, the cast throws a
 * ClassCastException.
 */
package app.observers

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.Observer
import app.analytics3.Analytics
import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import tasks.RunnableTask
import app.matrimony.packages.CommunityFeedbackAdapter
import databinding.MtCtaLayoutBinding
import get.lokal.matrimony.ui.activity.LocationActivity
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.libraries.common.api.datamodels.CommunityFeedbackReason
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.ViewStubUtils
import resource.ResourceStatus
import dialog.FeedbackDialog

// The behaviour is picked by type: 0 for the location screen, 1 for the package listing, else feedback reasons.
class LiveDataObserver(private val target: Any, private val type: Int) : Observer<Any?> {
    /**
     * The expected form of t depends on the branch: a ResourceStatus, a Pair of an index and a
     * package, or MatrimonyFeedbackData.
     */
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val activity = target as LocationActivity
                // Any other status, including null, does nothing.
                if (t == ResourceStatus.SUCCESS) {
                    val analyticsEventBuilder = AnalyticsEventBuilder()
                    // The saved language falls back to "none" when no preference is stored or none
                    // can be read.
                    val language = PreferenceManager.getDefaultSharedPreferences(activity)
                        ?.getString("selected_language", "none") ?: "none"
                    analyticsEventBuilder.setLanguage(language)
                    Analytics.logEvent(
                        "onboarding_complete",
                        "conversion",
                        "onboarding_screen",
                        null,
                        analyticsEventBuilder.params
                    )
                    activity.createEventBuilder()
                    AnalyticsTracker.trackStep(7)
                }
            }

            1 -> {
                val activity = target as MatrimonyPackageListingActivity
                // A null emission is ignored, so the price text keeps its current value.
                if (t != null) {
                    // This is an unchecked cast: the Int is an index and the package's amount
                    // fills the price string.
                    val pair = t as Pair<Int, MatrimonyPackage>?
                    if (pair != null) {
                        val first = pair.first
                        val string = activity.getString(
                            R.string.matrimony_current_pkg_price,
                            pair.second.amount
                        )
                        // The CTA binding takes priority, and the video binding is used only when
                        // ctaBinding is null.
                        val cta: MtCtaLayoutBinding? = activity.ctaBinding
                        if (cta != null) {
                            cta.priceText.text = string
                        } else {
                            val video = activity.videoBinding
                            if (video != null) {
                                // A negative index skips the delayed task, but the price text is
                                // still set.
                                if (first >= 0) {
                                    // The task is posted to the main thread with a 300 ms delay,
                                    // so it runs after this call returns.
                                    Handler(Looper.getMainLooper()).postDelayed(RunnableTask(
                                        first, 2, activity), 300)
                                }
                                ViewStubUtils.setText(video.priceText, string)
                            }
                        }
                    }
                }
            }

            else -> {
                // Reasons are applied only when the dialog's query status is LOCAL or SUCCESS, and
                // otherwise the emission is ignored.
                val feedbackDialog: FeedbackDialog = target as FeedbackDialog
                val matrimonyFeedbackData = t as MatrimonyFeedbackData?
                if (feedbackDialog.filterDialog()
                        .queriesLoadStatus.value == ResourceStatus.LOCAL || feedbackDialog.filterDialog()
                        .queriesLoadStatus.value == ResourceStatus.SUCCESS
                ) {
                    // Null data ends handling without touching the adapter.
                    if (matrimonyFeedbackData == null) {
                        return
                    } else {
                        val communityFeedbackAdapter: CommunityFeedbackAdapter? = feedbackDialog.feedbackAdapter
                        if (communityFeedbackAdapter != null) {
                            val l: List<CommunityFeedbackReason>? = matrimonyFeedbackData.reasons
                            // A null or empty reason list leaves the adapter's current reasons in
                            // place.
                            if (l != null && !l.isEmpty()) {
                                // Clearing before adding replaces the list instead of appending to
                                // it, so a repeated emission does not duplicate rows.
                                communityFeedbackAdapter.reasons.clear()
                                communityFeedbackAdapter.reasons.addAll(l)
                                // The whole list was swapped, so the adapter refreshes everything
                                // rather than individual items.
                                communityFeedbackAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}
