/*
 * Draws one row of the paged location list: a radio button followed by the location's title. The
 * shared int state holds the selected location's id, and each row compares its own id against it.
 * A tap on the row or on the radio updates that state through LocationSelectAction.
 */
package app.location.picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import lokal.libraries.common.api.datamodels.locations.LokalLocation

class LocationItemContent(
    private val items: LazyPagingItems<LokalLocation>,
    private val onSelect: (LokalLocation) -> Unit,
    private val state: MutableIntState
) {
    @Composable
    operator fun invoke(index: Int) {
        // Reading an item from the paging items also lets the list load more pages, and a null
        // result, such as a slot not loaded yet, draws nothing.
        val item = items[index]
        item?.let { location ->
            Row(
                modifier = Modifier
                    .clickable(onClick = LocationSelectAction(location, onSelect, state))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = location.id == state.intValue,
                    onClick = LocationSelectAction(location, onSelect, state),
                )
                Text(text = location.title ?: "")
            }
        }
    }
}
