/*
 * Shows a bottom sheet for picking a course and its certificate for a dynamic form selection
 * field. Factory.create packs the field, parent field, form name and chip id into the arguments
 * and sets the analytics tracker directly on the instance. onCreate unpacks the arguments.
 * onViewCreated either restores the saved course and certificate into the activity-scoped form
 * view model or resets the field, then observes course and certificate data and wires the click
 * handlers. Closing through onAction marks the dismissal as user-driven, so onDismiss skips the
 * back-tap event, and every dismissal clears both posted course values.
 */
package app.certification.dialog

import app.home.events.AnalyticsEventBuilder
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import app.feed.callbacks.ActionListener
import app.click.ClickListenerWrapper
import app.ui.sheet.BaseBottomSheet
import databinding.CertificationCoursesBinding
import fieldactions.FieldClickAction
import formdata.SelectionData
import form.CourseSelectionAdapter
import formview.FormAnalyticsTracker
import matrimony.ui.observers.DialogClickListener
import lokal.feature.matrimony.R
import lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.PrefsCounter
import selectionactions.SelectionClickAction
import viewactions.ViewClickAction

class CertificationCoursesDialog : BaseBottomSheet(), ActionListener {

    /**
     * Set in onCreateView and read elsewhere through ?., so it is null until the view exists.
     */
    var binding: CertificationCoursesBinding? = null
    var courseHelper: CourseSelectionAdapter? = null
    var courseViewHelper: CourseSelectionAdapter? = null
    /**
     * Resolved in onCreate from the form_field argument. It is null when that argument is absent
     * or the view model returns something other than SelectionData, and in that case onViewCreated
     * dismisses the sheet.
     */
    var selectionField: SelectionData? = null

    var formName: String? = null
    var selectedChipId: Int? = null

    val jobProfileViewModel: JobProfileCoursesViewModel by viewModels()
    /**
     * Activity-scoped, so the selected course and certificate outlive this sheet and are shared
     * with other fragments of the same activity. jobProfileViewModel and selectionViewModel live
     * only as long as this fragment.
     */
    val formViewModel: LokalDynamicFormViewModel by activityViewModels()

    var formHelper: FormAnalyticsTracker? = null
    val selectionViewModel: LokalDynamicFormSelectionFieldViewModel by viewModels()

    /**
     * Set only by onAction just before dismissing, and read in onDismiss to tell that path apart
     * from every other way the sheet closes.
     */
    var dismissedByUser = false

    /**
     * With no course selected, L1_id becomes the text "null" because toString runs on a null id,
     * while L2_id is put as a real null. The chip id is added only when it is non-null and not -1:
     * 3 is added, -1 is left out.
     */
    fun buildAnalyticsParams(): AnalyticsEventBuilder {
        val builder = AnalyticsEventBuilder()
        builder.put("L1_id", formViewModel.selectedCourseLive.value?.id.toString())
        builder.put("L2_id", formViewModel.selectedCertificateLive.value?.id?.toString())
        selectedChipId?.takeIf { it != -1 }?.let {
            builder.bundle.putInt("job_preference_qualification", it)
        }
        builder.screen = "course_certification_detail_screen"
        return builder
    }

    companion object Factory {
        fun create(
            formField: SelectionFormField,
            parentFormField: DynamicFormField?,
            formName: String,
            selectedChipId: Int?,
            formHelper: FormAnalyticsTracker,
        ): CertificationCoursesDialog {
            val dialog = CertificationCoursesDialog()
            val bundle = bundleOf(
                "form_field" to formField,
                "parent_form_field" to parentFormField,
                "form_name" to formName,
                "selected_chip_id" to selectedChipId,
            )
            dialog.arguments = bundle
            // Unlike the bundled values, the tracker is held only on the instance, and every use
            // of it goes through ?.
            dialog.formHelper = formHelper
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectionField = arguments?.let {
            // Android 13 and newer use the typed getParcelable overload, and older releases fall
            // back to the untyped one. The parent field below uses the same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("form_field", SelectionFormField::class.java)
            } else {
                it.getParcelable<SelectionFormField>("form_field")
            }
        }?.let { selectionFormField ->
            selectionViewModel.getSelectionFor(selectionFormField) as? SelectionData
        }
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("parent_form_field", DynamicFormField::class.java)
            } else {
                it.getParcelable<DynamicFormField>("parent_form_field")
            }
        }?.let { parentDynamicField ->
            selectionViewModel.getSelectionFor(parentDynamicField)
        }

        formName = arguments?.getString("form_name")
        // getInt returns 0 when the key holds no Int, so selectedChipId is null only when there
        // are no arguments at all.
        selectedChipId = arguments?.getInt("selected_chip_id")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setOnShowListener(DialogShowListener(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.certification_courses, container, false)
        binding = CertificationCoursesBinding.bind(view)
        return binding!!.root
    }

    /**
     * Skips the back-tap event when onAction started the close. It then posts null under both flag
     * values, clearing the course and certificate that onViewCreated may have restored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissedByUser) {
            formHelper?.track("tap_back", buildAnalyticsParams())
        }
        formViewModel.postCourse(null, false)
        formViewModel.postCourse(null, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged before the checks below, so it fires even when the sheet closes at once.
        formHelper?.trackScreenView("view_courses_screen", buildAnalyticsParams())

        if (formName == null) {
            dismiss()
            return
        }

        val field = selectionField
        if (field == null) {
            dismiss()
            return
        }
        // Restore the saved courses when they belong to the selected chip, otherwise reset the field's options
        if (formViewModel.courseEvent.value?.category == selectedChipId) {
            formViewModel.postCourse(formViewModel.courseEvent.value, true)
            formViewModel.postCourse(formViewModel.certificateEvent.value, false)
        } else {
            (formViewModel.getField(field.formField.name.orEmpty()) as SelectionData?)?.setOptions(
                listOf(SelectionOption()),
            )
            PrefsCounter.putInt(binding?.root?.context, -1, "certificate")
        }

        jobProfileViewModel.qualificationId.value = selectedChipId

        jobProfileViewModel.courses.observe(viewLifecycleOwner, CoursesObserver(this))

        jobProfileViewModel.certificates.observe(viewLifecycleOwner, SubCoursesObserver(this))

        // distinctUntilChanged stops the observer from running again when an equal course is
        // posted twice in a row.
        formViewModel.selectedCourseLive.distinctUntilChanged()
            .observe(viewLifecycleOwner, SelectedCourseObserver(this))

        formViewModel.selectedCertificateLive.distinctUntilChanged()
            .observe(viewLifecycleOwner, SelectedSubCourseObserver)

        binding?.apply {
            // Every handler is wrapped in ClickListenerWrapper. The field-based actions also
            // receive the resolved field, while the others get only this dialog.
            panel.setOnClickListener(
                ClickListenerWrapper(FieldClickAction(1, this@CertificationCoursesDialog, field), 0),
            )
            icon.setOnClickListener(
                ClickListenerWrapper(DialogClickListener(this@CertificationCoursesDialog, 1), 0),
            )
            variant.actionButton.setOnClickListener(
                ClickListenerWrapper(ViewClickAction(this@CertificationCoursesDialog, 1), 0),
            )
            label.actionButton.setOnClickListener(
                ClickListenerWrapper(CoursesClickAction(this@CertificationCoursesDialog, 0), 0),
            )
            target.setOnClickListener(
                ClickListenerWrapper(SelectionClickAction(1, this@CertificationCoursesDialog, field), 0),
            )
        }
    }

    override fun onAction() {
        // The flag has to be set before dismissing because onDismiss reads it.
        // dismissAllowingStateLoss lets the close go ahead even after the fragment's state has
        // been saved.
        dismissedByUser = true
        dismissAllowingStateLoss()
    }
}
