package screen

import androidx.lifecycle.Observer
import fields.FormField
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import resource.Resource

/**
 * Shows each new load of the location form's fields, errors hidden until the user taps next.
 * Nothing happens once the screen's view is gone.
 */
class LocationFormObserver(private val fragment: LocationSelectionFragment) :
    Observer<Resource<List<FormField<out DynamicFormField>>>> {

    override fun onChanged(value: Resource<List<FormField<out DynamicFormField>>>) {
        fragment.binding?.formView?.run {
            submit(false)
            setResponseData(value)
        }
    }
}
