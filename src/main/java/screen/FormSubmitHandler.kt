package screen

import fields.FormField
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

/**
 * The location form's change callback: each answer the user gives is kept as the location form's
 * draft, so the screen reopens with the state and district already picked.
 */
class FormSubmitHandler(private val fragment: LocationSelectionFragment) :
    (Map<String, Any?>, FormField<out DynamicFormField>?, Boolean) -> Unit {

    override fun invoke(formData: Map<String, Any?>, field: FormField<out DynamicFormField>?, isValid: Boolean) {
        fragment.viewModel.storeFormData(formData, "matrimony_location_selection")
    }
}
