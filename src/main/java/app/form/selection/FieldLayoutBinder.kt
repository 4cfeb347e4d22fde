/*
 * Opens the course dialog when a course field's layout is tapped. Taps are ignored while the form
 * helper is fetching, and also within one second of the last recorded tap. The dialog is created
 * only when the field has a second-level options URL and no visible fragment holds the tag.
 */
package app.form.selection

import android.util.Log
import app.certification.dialog.CertificationCoursesDialog
import app.certification.dialog.MatrimonySheetFragment
import formdata.FormField
import formdata.SelectionData
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import throttle.ClickThrottle

internal class FieldLayoutBinder(
    private val host: SelectionFieldViewHolder,
    private val data: SelectionData,
    private val parentData: FormField<out DynamicFormField>?
) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        Log.d("TAG", "bindFieldLayout: $position")
        // This early return, like the one for non-course fields, skips the timestamp update at the
        // end, so a blocked tap does not restart the one-second window.
        if (host.formHelper.isFetching == true) return

        if (System.currentTimeMillis() - ClickThrottle.lastClickTime < 1000) return

        val field = data.field
        if (field.fieldName != "course") return
        val fragmentManager = host.formHelper.fragmentManager
        // Without a second-level URL the sheet fragment's tag is checked but nothing is shown;
        // with a URL the tag matches the one passed to show.
        val tag = when {
            field.optionsUrlL2.isNullOrEmpty() -> MatrimonySheetFragment.TAG
            else -> "f"
        }
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing == null || !existing.isVisible) {
            if (!field.optionsUrlL2.isNullOrEmpty()) {
                CertificationCoursesDialog.Factory.create(
                    selectionField = data.toSelectionField(),
                    parentField = parentData?.toDynamicField(),
                    formName = host.formHelper.formName,
                    selectedFunctionId = host.formHelper.qualificationId.value,
                    formInfoHelper = host.formHelper
                ).show(host.formHelper.fragmentManager, "f")
            }
        }
        ClickThrottle.lastClickTime = System.currentTimeMillis()
    }
}
