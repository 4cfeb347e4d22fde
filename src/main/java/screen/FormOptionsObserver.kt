package screen

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.matrimony.ads.SelectionOptionAdapter
import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment
import options.ProfileFormOptions
import resource.Resource
import resource.ResourceStatus

/**
 * Shows the gender step's choices from each load of the form's options: the loader while it
 * loads, then the genders the form offers; a pick becomes the view model's gender. Nothing
 * happens once the screen's view is gone.
 */
class FormOptionsObserver(private val fragment: GenderSelectionFragment) :
    Observer<Resource<ProfileFormOptions>> {

    override fun onChanged(value: Resource<ProfileFormOptions>) {
        val binding = fragment.binding ?: return
        binding.progressBar.isVisible = value.status == ResourceStatus.LOADING
        value.data?.genderList?.let { genders ->
            binding.rvOptions.adapter = SelectionOptionAdapter(genders) { option ->
                fragment.viewModel.selectedGenderOption.value = option
            }
        }
    }
}
