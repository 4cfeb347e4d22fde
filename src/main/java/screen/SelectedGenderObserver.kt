package screen

import androidx.lifecycle.Observer
import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * Keeps the gender list in step with the view model's choice: the rows are drawn again, so the
 * picked gender shows checked and a cleared choice unchecked. Nothing happens once the screen's
 * view is gone.
 */
class SelectedGenderObserver(private val fragment: GenderSelectionFragment) : Observer<SelectionOption?> {

    override fun onChanged(value: SelectionOption?) {
        fragment.binding?.rvOptions?.adapter?.notifyDataSetChanged()
    }
}
