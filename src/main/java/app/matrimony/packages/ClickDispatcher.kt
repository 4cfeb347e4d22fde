/*
 * Routes taps from several matrimony screens through one click listener, choosing the behaviour by
 * the integer kind fixed at construction. Kind 0 selects a package card, kind 1 confirms leaving
 * the support query screen, kind 2 logs a photo upload tap and opens the upload flow, and any
 * other kind starts a permission request. Target and payload are cast with `as` to the types each
 * branch expects, so a mismatched pair throws ClassCastException on the first tap.
 */
package app.matrimony.packages

import android.app.AlertDialog
import android.view.View
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.matrimony.feed.MatrimonyFeedFragment
import app.matrimony.util.MatrimonyUtils
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import androidx.navigation.fragment.findNavController
import permissions.PermissionHelper

class ClickDispatcher(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val action = kind
        val extra = payload
        val source = target
        when (action) {
            0 -> {
                // A package card tapped: the holder's own selectPackage does the selection
                // (tell the view model, then move the selected flag).
                val holder = source as PackageAdapter.PackageViewHolder
                val selectedPkg = extra as MatrimonyPackage
                holder.selectPackage(selectedPkg)
            }

            // The dialog is dismissed first. The help view model is then reset to no response,
            // topic id -1 and empty text before the fragment is popped, and the tap_yes event is
            // logged last with the fragment's analytics params.
            1 -> {
                val dlg = source as AlertDialog
                val storeUserResponseFragment = extra as SubmitQueryFragment
                dlg.dismiss()
                storeUserResponseFragment.helpViewModel.feedbackResponse = null
                storeUserResponseFragment.helpViewModel.setTopicId(-1)
                storeUserResponseFragment.helpViewModel.setDescText("")
                storeUserResponseFragment.findNavController().popBackStack()
                storeUserResponseFragment.analyticsEventsTracker
                    .logEvent(storeUserResponseFragment.buildAnalyticsParams().params, "tap_yes")
            }

            // The builder's action is set to gallery before its params are read for the tap log.
            // The upload screen then opens with the fragment's context and self profile.
            2 -> {
                val eventBuilder = source as AnalyticsEventBuilder
                val feedFragment = extra as MatrimonyFeedFragment
                eventBuilder.setAction("gallery")
                Analytics.logTap(
                    "tap_upload_photo",
                    "feed_blocker_bottomsheet",
                    eventBuilder.params,
                    null
                )
                MatrimonyUtils.openBlockedFemalePhotoUpload(
                    feedFragment.context, 1, feedFragment.selfProfile
                )
            }

            else -> {
                // The payload list becomes an array because the launcher takes an Array of
                // permission names, all requested in one launch.
                val helper = source as PermissionHelper
                @Suppress("UNCHECKED_CAST")
                val permissions = extra as List<String>
                helper.permissionLauncher.launch(permissions.toTypedArray())
            }
        }
    }
}
