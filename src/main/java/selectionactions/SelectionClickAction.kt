package selectionactions

import android.view.View
import androidx.core.os.bundleOf
import app.certification.dialog.CertificateSearchFragment
import app.certification.dialog.CertificationCoursesDialog
import formdata.SelectionData

/**
 * A tap on the courses dialog's certificate search box ([kind] 1, the only one used): opens the
 * certificate search over the dialog for its field and chip, once (tag "n").
 */
class SelectionClickAction(
    private val kind: Int,
    private val dialog: CertificationCoursesDialog,
    private val field: SelectionData,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.formHelper?.track("tap_course_search", dialog.buildAnalyticsParams())
        val shown = dialog.childFragmentManager.findFragmentByTag("n")
        // A second tap while the search is showing does not stack another copy.
        if (shown == null || !shown.isVisible) {
            val search = CertificateSearchFragment()
            search.arguments = bundleOf("form_field" to field.formField, "qualification_id" to dialog.selectedChipId)
            search.analytics = dialog.formHelper
            search.show(dialog.childFragmentManager, "n")
        }
    }
}
