/*
 * Fills a lazy list with one LocationItemContent row per paging slot, and all rows share one
 * selection state and callback.
 */
package app.location.picker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import lokal.libraries.common.api.datamodels.locations.LokalLocation

class LocationListContent(
    private val items: LazyPagingItems<LokalLocation>,
    private val onSelect: (LokalLocation) -> Unit,
    private val state: MutableIntState
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val content = LocationItemContent(items, onSelect, state)
        // Keying rows by location id keeps each row's composition with its location when loaded
        // pages insert or shift items.
        scope.items(
            count = items.itemCount,
            key = items.itemKey { location -> location.id },
            itemContent = { index -> content(index) }
        )
    }
}
