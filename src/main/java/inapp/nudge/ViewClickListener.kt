package inapp.nudge

import android.view.View
import app.analytics3.Analytics
import app.certification.dialog.CertificationCoursesDialog
import app.home.events.AnalyticsEventBuilder
import app.matrimony.feed.MatrimonyFeedFragment
import app.matrimony.packages.PackageAdapter
import app.matrimony.util.MatrimonyUtils
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import viewactions.ViewClickAction

/**
 * Click handler that picks its behaviour from actionType. receiver and argument must be the types
 * that branch casts to, or the click throws ClassCastException.
 */
class ViewClickListener(val actionType: Int, val receiver: Any, val argument: Any) : View.OnClickListener
{
    public override fun onClick(v : View?)
    {
        // Kind 0 showed the media controller of an in-app SDK's image nudge, merged into this class
        // by the shrinker; that SDK is no part of the app and nothing passes kind 0.
        // Applies the selected course to the form field, or asks the user to pick one
        fun courseClick()
        {
            // The courses dialog's next button does this already (ViewClickAction); nothing else passes kind 1.
            ViewClickAction(receiver as CertificationCoursesDialog, 1).onClick(v)
        }
        // Kind 2 copied a course sheet's picks (MatrimonySheetFragment) back to the form; that sheet
        // exists nowhere in the tree and nothing passes kind 2.
        fun packageClick()
        {
            val viewHolder = receiver as PackageAdapter.PackageViewHolder
            val packagePlan = argument as MatrimonyPackage
            viewHolder.selectPackage(packagePlan)
        }
        // Opens the photo upload from the camera
        fun cameraAction()
        {
            val eventBuilder = receiver as AnalyticsEventBuilder
            val fragment = argument as MatrimonyFeedFragment
            eventBuilder.setAction("camera")
            Analytics.logTap("tap_upload_photo", "feed_blocker_bottomsheet", eventBuilder.params, null)
            MatrimonyUtils.openBlockedFemalePhotoUpload(fragment.context, 2, fragment.selfProfile)
        }

        // Any actionType other than 1 and 3, including negative values, runs cameraAction.
        when(actionType)
        {
            1 -> courseClick()
            3 -> packageClick()
            else -> cameraAction()
        }
    }
}
