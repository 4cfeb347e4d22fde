/*
 * Used by the district field: it sets the shared flag to true, which opens the sheet in
 * LocationForm, then passes the selected state's id, or -1 when absent, to onDistrictSelected.
 */
package app.location.picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import lokal.libraries.common.api.datamodels.locations.LokalLocation

class StateSelectionHandler(
    private val validState: MutableState<Boolean>,
    private val selectedState: State<LokalLocation>,
    private val onDistrictSelected: (Int) -> Unit,
) : () -> Unit
{
    override fun invoke() {
        validState.value = true
        // The id is read when the handler runs, not when it is built.
        val current: Int = selectedState.value.id ?: -1
        onDistrictSelected(current)
    }
}
