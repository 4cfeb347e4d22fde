package inapp.nudge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics3.Analytics
import app.certification.dialog.CertificationCoursesDialog
import app.certification.dialog.MatrimonySheetFragment
import app.certification.form.SelectionData
import app.home.events.AnalyticsEventBuilder
import app.matrimony.feed.MatrimonyFeedFragment
import app.matrimony.packages.PackageAdapter
import app.matrimony.util.MatrimonyUtils
import app.ui.binding.FormBinding
import app.ui.dialog.DialogUtils
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.setupClickListener

/**
 * Click handler that picks its behaviour from actionType. receiver and argument must be the types
 * that branch casts to, or the click throws ClassCastException.
 */
class ViewClickListener(val actionType: Int, val receiver: Any, val argument: Any) : View.OnClickListener
{
    public override fun onClick(v : View?)
    {
        // Shows the media controller of an image nudge
        fun imageClick()
        {
            // For actionType 0, receiver must be an ImageNudgeBuilder and argument the FrameLayout
            // of the media controller.
            val builder = receiver as ImageNudgeBuilder
            val mediaController = argument as FrameLayout
            builder.showMediaController(mediaController, true)
        }
        // Applies the selected course to the form field, or asks the user to pick one
        fun courseClick()
        {
            val dialog = receiver as CertificationCoursesDialog
            val formField = argument as SelectionData
            // The tap is logged before validation, so it is recorded even when the selection is
            // incomplete.
            dialog.eventTracker?.logEvent("tap_next", dialog.getEventProperties())
            if (dialog.formViewModel.selectedCategory.value != null && dialog.formViewModel.selectedCourse.value != null)
            {
                val category: CoursesList? = dialog.formViewModel.selectedCategory.value
                val course: CoursesList? = dialog.formViewModel.selectedCourse.value
                // Only a course that belongs to the selected category is applied
                if (category?.id == course?.categoryId)
                {
                    // For example, category "Design" and course "UX" give "Design in UX".
                    val optionTitle = "${dialog.formViewModel.selectedCategory.value?.title} in ${dialog.formViewModel.selectedCourse.value?.title}"
                    val field = dialog.formViewModel.getFormField(formField.field.fieldName) as SelectionData?
                    if (field != null)
                    {
                        // The option id falls back to -1 when the category id is null.
                        field.setSelectedOptions(mutableListOf(SelectionOption(id = dialog.formViewModel.selectedCategory.value?.id ?: -1, title = optionTitle)))
                    }
                    val context: Context? = dialog.binding?.root?.context
                    setupClickListener(context, dialog.formViewModel.selectedCourse.value?.id ?: -1, "certificate")
                    // The selections are read above before they are reset and cleared here;
                    // reordering would lose them.
                    dialog.formViewModel.resetCourses(true)
                    dialog.formViewModel.resetCourses(false)
                    dialog.formViewModel.selectCourse(null, false)
                    dialog.formViewModel.selectCourse(null, true)
                }
                // Marks the dialog as submitted whenever both values were chosen, whether or not
                // they matched.
                dialog.isSubmitted = true
                dialog.dismissAllowingStateLoss()
            } else
            {
                val inflaterContext: Context? = dialog.binding?.contentLayout?.context
                val alertBinding = FormBinding.inflate(LayoutInflater.from(inflaterContext))
                val message = dialog.getString(2132019144)
                (alertBinding.content as TextView).text = message
                // The !! below depends on this null check of the root context.
                if (dialog.binding?.root?.context != null)
                {
                    val alertContext: Context? = dialog.binding?.root?.context
                    DialogUtils.showAlertDialog(alertContext!!, message, alertBinding.root as LinearLayout)
                }
            }
        }
        // Copies the chosen options back to the form field and closes the sheet
        fun matrimonyClick()
        {
            val sheet = receiver as MatrimonySheetFragment
            val formField = argument as SelectionData
            val field = sheet.formViewModel.getFormField(formField.field.fieldName) as SelectionData?
            if (field != null)
            {
                // Copies the options chosen in the sheet into the view model's field with the same
                // name.
                field.setSelectedOptions(formField.selectedOptions.value)
            }
            sheet.notifySelectionChanged()
            sheet.dismiss()
        }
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
            eventBuilder.setPhotoSource("camera")
            Analytics.logTap("tap_upload_photo", "feed_blocker_bottomsheet", eventBuilder.properties, null)
            MatrimonyUtils.openBlockedFemalePhotoUpload(fragment.context, 2, fragment.selfProfile)
        }

        // Any actionType other than 0 to 3, including negative values, runs cameraAction.
        when(actionType)
        {
            0 -> imageClick()
            1 -> courseClick()
            2 -> matrimonyClick()
            3 -> packageClick()
            else -> cameraAction()
        }
    }
}
