/*
 * Click handler for a location row that records the location's id as the selected int, then
 * reports the location to onSelect.
 */
package app.location.picker

import androidx.compose.runtime.MutableIntState
import lokal.libraries.common.api.datamodels.locations.LokalLocation

class LocationSelectAction(
    private val location: LokalLocation,
    private val onSelect: (LokalLocation) -> Unit,
    private val state: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        state.intValue = location.id.toInt()
        onSelect.invoke(location)
    }
}
