package fieldactions

import android.view.View
import app.certification.dialog.CertificationCoursesDialog
import formdata.SelectionData

/**
 * A tap on the courses dialog's course panel ([kind] 1, the only one used): drops the picked
 * course and certificate, so the course list shows again.
 */
class FieldClickAction(
    private val kind: Int,
    private val dialog: CertificationCoursesDialog,
    private val field: SelectionData,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.formHelper?.trackTap("tap_change_course", dialog.buildAnalyticsParams())
        dialog.formViewModel.postCourse(null, false)
        dialog.formViewModel.postCourse(null, true)
    }
}
