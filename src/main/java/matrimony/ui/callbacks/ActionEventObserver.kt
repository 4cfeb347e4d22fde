/*
 * Routes LiveData emissions to one of two screens according to kind. With kind 0, the target is
 * the self-profile detail activity and the value is an ActionEvent. A full-screen-image action
 * there is logged to analytics and then the image is opened. With any other kind, the target is
 * the server downtime dialog and the value is a Resource whose status chooses which of the
 * progress view, group1 and group2 is shown. On success, the downtime data decides whether to
 * start a countdown to its end time, dismiss the dialog, or dismiss it and announce through the
 * single-click view model that downtime ended.
 */
package matrimony.ui.callbacks

import app.home.events.AnalyticsEventBuilder
import android.view.View
import androidx.lifecycle.Observer
import downtime.ServerDowntimeCountDownTimer
import app.dialogs.ServerDowntimeDialogFragment
import app.analytics.ActionEvent
import java.text.SimpleDateFormat
import java.util.Locale
import logging.AppLogger
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import lokal.libraries.common.viewmodel.SingleClickViewModel
import app.shared.ui.AppHelpers
import resource.Resource
import resource.ResourceStatus

/**
 * Target and kind are fixed at construction and must agree: kind 0 with a target that is not the
 * activity, or any other kind with a target that is not the dialog, fails its cast on the first
 * emission.
 */
internal class ActionEventObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MatrimonySelfProfileDetailActivity
                // A null event is ignored, and so is any action other than the full-screen image
                // one.
                val event = o as ActionEvent?
                if (event != null) {
                    val action = event.action
                    if (action != null && action == "action_open_full_screen_image") {
                        val builder = AnalyticsEventBuilder()
                        builder.bundle(
                            AppHelpers.buildProfileBundle(
                                activity,
                                activity.profile,
                            ),
                        )
                        builder.source("matrimony")
                        // The analytics event is logged before the image opens, using a bundle
                        // built from the activity's profile with the source set to matrimony.
                        activity.analytics.logEvent(builder.bundle, "tap_full_screen_picture")
                        activity.openFullScreenImage()
                    }
                }
            }
            else -> {
                val dialog = target as ServerDowntimeDialogFragment
                // A null emission makes this cast throw; the data inside is cast again to downtime
                // data only in the success branch.
                val resource = o as Resource<*>
                val logger = AppLogger
                logger.d("server downtime " + resource)
                val status = resource.status
                when (status) {
                    ResourceStatus.IDLE -> {
                        // Idle and loading produce the same state: both groups hidden and only the
                        // progress indicator visible.
                        val binding = dialog.binding!!
                        binding.group1.visibility = View.GONE
                        binding.group2.visibility = View.GONE
                        binding.progress.visibility = View.VISIBLE
                    }
                    ResourceStatus.LOADING -> {
                        logger.d("server checking downtime status...")
                        val binding = dialog.binding!!
                        binding.group1.visibility = View.GONE
                        binding.group2.visibility = View.GONE
                        binding.progress.visibility = View.VISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        // Success always shows group1 first; missing data or a type other than 1
                        // or 0 leaves it at that.
                        val binding = dialog.binding!!
                        binding.group1.visibility = View.VISIBLE
                        binding.group2.visibility = View.GONE
                        binding.progress.visibility = View.GONE
                        val downtime = resource.data as ServerDowntimeData?
                        val type = downtime?.type
                        if (type == 1) {
                            logger.d("server downtime is active!")
                            val binding2 = dialog.binding!!
                            // A missing title becomes an empty string, so the previous title text
                            // is always replaced.
                            val title = downtime?.message?.title ?: ""
                            binding2.titleView.text = title
                            if (downtime?.endTime != null) {
                                // Without a message body the branch returns before any countdown
                                // starts or the dialog is dismissed, leaving only the title shown.
                                if (downtime.message?.body == null) {
                                    return
                                }
                                val endTime = downtime.endTime
                                val format = SimpleDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                    Locale.ENGLISH,
                                )
                                // Stays -1 when the end time has already passed or cannot be
                                // parsed, and both cases dismiss the dialog below.
                                var remaining = -1L
                                try {
                                    // The regex keeps only the first three fractional-second
                                    // digits so the .SSS pattern can match, e.g.
                                    // 12:00:00.123456+0000 becomes 12:00:00.123+0000; the diff is
                                    // end time minus now in milliseconds.
                                    val diff = format.parse(
                                        endTime?.replace(Regex("(\\.\\d{3})\\d+"), "\$1"),
                                    ).time - System.currentTimeMillis()
                                    logger.d("diff is %s", diff)
                                    if (diff > 0L) {
                                        remaining = diff
                                    }
                                } catch (e: Exception) {
                                    val args = arrayOf<Any?>(e.message)
                                    AppLogger.d("diff excepton is %s", *args)
                                    e.printStackTrace()
                                }
                                // For an end time 90 seconds ahead, remaining is about 90000, and
                                // a timer of that length is started and stored on the dialog so
                                // cancelCountDownTimer can stop it later.
                                if (remaining > 0L) {
                                    dialog.countDownTimer =
                                        ServerDowntimeCountDownTimer(
                                            remaining,
                                            dialog,
                                            downtime,
                                        ).start()
                                } else {
                                    dialog.dismissAllowingStateLoss()
                                }
                            }
                        } else if (type == 0) {
                            logger.d("server downtime is not active currently!")
                            // The running countdown is cancelled before dismissing, then a
                            // synthetic ActionEvent with id -1 tells click-event observers that
                            // downtime ended.
                            dialog.cancelCountDownTimer()
                            dialog.dismissAllowingStateLoss()
                            dialog.singleClickViewModel
                                .clickEvent
                                .setValue(ActionEvent(-1, "action_downtime_ended", null))
                        }
                    }
                    ResourceStatus.ERROR -> {
                        // Error shows group2 alone, hiding both progress and group1.
                        val binding = dialog.binding!!
                        binding.group1.visibility = View.GONE
                        binding.group2.visibility = View.VISIBLE
                        binding.progress.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }
}
