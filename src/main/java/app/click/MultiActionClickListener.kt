/*
 * Routes clicks from many screens through one listener, where action picks the branch and target
 * is cast to the type that branch expects. Most branches hand the work to the screen's view model
 * or dismiss the screen; the report branch also switches the sheet into a busy state before
 * sending. The payment branch turns the dialog's status into an ActionEvent on the package view
 * model's clickEvent, so the navigation itself happens in whoever observes it. Values 7 and any
 * unlisted action fall through to the location form submit.
 */
package app.click

import app.analytics.ActionEvent
import app.home.events.AnalyticsEventBuilder
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView
import com.clevertap.android.sdk.gif.GifImageView
import formatting.LocationFormatter
import get.lokal.matrimony.ui.fragment.WelroRoChoiceFragment
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import profile.dialog.PaymentStatusDialog
import app.ui.sheet.ReportUserBottomSheet
import app.ui.sheet.SubmitFailureHandler
import app.ui.sheet.SuccessHandler
import app.analytics3.Analytics

// action selects which kind of target handles the click.
class MultiActionClickListener(target: Any, action: Int) : View.OnClickListener {

    @JvmField
    val action: Int = action

    @JvmField
    val target: Any = target

    override fun onClick(view: View) {
        val action = this.action
        val target = this.target
        when (action) {
            0 -> {
                // "Auto" audio track: the player control view's own settings list and popup are
                // private to media3, so only the player's track selection is reset here.
                val controlView = target as PlayerControlView
                val player = controlView.player
                // The player is null when the view is not attached to one, and the command check
                // skips players that refuse parameter changes, so in both cases the click does
                // nothing.
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val parameters = player.trackSelectionParameters
                    val currentPlayer = player
                    // Removing audio overrides and re-enabling the audio track type hands the
                    // choice back to the track selector. The builder makes a new parameters
                    // object, which is then set on the player.
                    currentPlayer.trackSelectionParameters = parameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO).setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false).build()
                }
            }
            1 -> {
                val inAppFragment = target as com.clevertap.android.sdk.inapp.InAppNotificationFragment
                // The dismiss callback runs first, then the GIF view is cleared, then the hosting
                // activity finishes. A detached fragment returns a null activity, and only the
                // finish is skipped.
                inAppFragment.didDismiss(null)
                val gifImageView: GifImageView? = inAppFragment.gifImageView
                if (gifImageView != null) {
                    gifImageView.clear()
                }
                val activity: Activity? = inAppFragment.activity
                if (activity != null) {
                    activity.finish()
                }
            }
            2 -> {
                val activity = target as Activity
                // The URI is whatever that string resource holds, opened with a plain ACTION_VIEW
                // intent.
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(activity.getString(2132019448))))
            }
            3 -> {
                val welroRoChoiceFragment = target as WelroRoChoiceFragment
                // Reloads the language configuration, used here as a retry; the fragment's
                // observers pick up the result.
                welroRoChoiceFragment.locationViewModel.reloadLanguageConfig()
            }
            4 -> {
                val activity = target as HelpAndSupportActivity
                activity.viewModel.fetchFAQData()
            }
            5 -> {
                val reportUserBottomSheet = target as ReportUserBottomSheet
                val analyticsEventBuilder = AnalyticsEventBuilder()
                // A null or blank additional-info text logs the report as "options_only"; any
                // other text logs it as "detailed".
                analyticsEventBuilder.setType(if (reportUserBottomSheet.additionalInfo.isNullOrBlank()) "options_only" else "detailed")
                analyticsEventBuilder.put("others", reportUserBottomSheet.viewModel.ifLastItemWasCheckedForAnalytics.toString())
                analyticsEventBuilder.put("additional_info", LocationFormatter.formatToMetaLabel(reportUserBottomSheet.additionalInfo))
                // The selected reason ids are sent as one comma-joined string, for example 3,7 for
                // two reasons.
                analyticsEventBuilder.put("items", reportUserBottomSheet.viewModel.getSelectedReasonsIds().joinToString(","))
                Analytics.logTap("submit_report_user", "report_user", analyticsEventBuilder.data, null)
                // The progress view is shown and the submit button disabled before the request,
                // which prevents a second tap. Both handlers get the sheet so they can update it
                // when the report finishes.
                reportUserBottomSheet.setProgressVisible(true)
                reportUserBottomSheet.updateSubmitButton(false)
                reportUserBottomSheet.viewModel.sendReport(
                    reportUserBottomSheet.additionalInfo,
                    SuccessHandler(reportUserBottomSheet),
                    SubmitFailureHandler(reportUserBottomSheet)
                )
            }
            6 -> {
                val dialog = target as PaymentStatusDialog
                val status = dialog.dialogDataType
                val packageViewModel = dialog.viewModel
                // The status is cached for this first check, and the later checks read the field
                // again. For a type that does not change, at most one block runs; any type other
                // than 1 to 4 leaves the dialog open and sends nothing.
                if (status == 3 || status == 1) {
                    packageViewModel.clickEvent
                        .setValue(ActionEvent(-1, "action_open_matrimony_home_clear_top", dialog.matrimonyPackage))
                    dialog.dismissAllowingStateLoss()
                }
                // Unlike the first block, this one and the next log a tap event before posting
                // their action.
                if (dialog.dialogDataType == 2) {
                    dialog.trackEvent("tap_retry", true)
                    packageViewModel.clickEvent
                        .setValue(ActionEvent(-1, "action_buy_matrimony_package", dialog.matrimonyPackage))
                    dialog.dismissAllowingStateLoss()
                }
                if (dialog.dialogDataType == 4) {
                    dialog.trackEvent("tap_contact_us", true)
                    packageViewModel.clickEvent
                        .setValue(ActionEvent(-1, "action_payment_success_with_validation_failed", dialog.matrimonyPackage))
                    dialog.dismissAllowingStateLoss()
                }
            }
            8 -> {
                // The options sheet's close icon.
                (target as sheets.OptionsBottomSheet).dismissAllowingStateLoss()
            }
            else -> {
                // Catches 7 and every value not listed above, so a new action needs its own branch
                // here.
                val fragment = target as LocationSelectionFragment
                fragment.submitForm()
            }
        }
    }
}
