package app.location.picker

import androidx.compose.runtime.MutableIntState
import lokal.libraries.common.api.datamodels.locations.LokalLocation

// Stores the chosen location's id, then passes the location on.
class LocationSelectAction2(
    val location: LokalLocation,
    val onSelect: (LokalLocation) -> Unit,
    val selectedId: MutableIntState,
) : () -> Unit {
    /**
     * The id is stored before onSelect runs, so the callback already sees the new selection.
     */
    override fun invoke() {
        selectedId.intValue = location.id
        onSelect(location)
    }
}
