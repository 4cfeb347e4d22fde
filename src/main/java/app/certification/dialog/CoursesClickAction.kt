package app.certification.dialog

import android.view.View

/**
 * The error row's retry ([kind] 0, the only one used): asks the courses and certificates of the
 * dialog's chip again.
 */
class CoursesClickAction(private val dialog: CertificationCoursesDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.binding?.label?.root?.visibility = View.GONE
        dialog.jobProfileViewModel.qualificationId.value = dialog.selectedChipId
    }
}
