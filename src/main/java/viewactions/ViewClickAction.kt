package viewactions

import android.view.View
import android.widget.Toast
import app.certification.dialog.CertificationCoursesDialog
import formdata.SelectionData
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * The courses dialog's next button ([kind] 1, the only one used): writes the picked course (and
 * certificate, "certificate in course") as the form field's answer and closes the dialog; with no
 * course picked it asks for one.
 */
class ViewClickAction(private val dialog: CertificationCoursesDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.formHelper?.track("tap_next", dialog.buildAnalyticsParams())
        val course = dialog.formViewModel.selectedCourseLive.value
        if (course == null) {
            Toast.makeText(dialog.requireContext(), R.string.certification_pick_course_first, Toast.LENGTH_SHORT).show()
            return
        }
        val certificate = dialog.formViewModel.selectedCertificateLive.value
        val title = if (certificate == null) course.title else "${certificate.title} in ${course.title}"
        val name = dialog.selectionField?.formField?.name.orEmpty()
        (dialog.formViewModel.getField(name) as? SelectionData)?.setOptions(listOf(SelectionOption(id = course.id, title = title)))
        // Published as the form's saved picks, which a later opening restores.
        dialog.formViewModel.postCourseSelection(true)
        dialog.formViewModel.postCourseSelection(false)
        dialog.onAction()
    }
}
