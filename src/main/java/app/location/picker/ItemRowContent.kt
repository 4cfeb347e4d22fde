/*
 * Draws one lazy-list row by index from the item list it holds, choosing the layout by item type.
 * Header rows show only their title with vertical padding. Every other row gets bottom padding, an
 * index-based test tag, the selected id read from selectionState, and a new ItemSelectAction bound
 * to that item.
 */
package app.location.picker

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.ListItemType
import state.SelectionState
import testtag.withTestTag

/**
 * Renders the row at a given index: the title of a header item, or otherwise a
 * selectable [ItemRow] that reports clicks through [ItemSelectAction].
 */
class ItemRowContent(
    private val items: List<ItemList>,
    private val selectionState: SelectionState,
    private val onSelected: (ItemList) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the list lookup throws.
        val currentItem = items[index]
        if (currentItem.itemType == ListItemType.HEADER) {
            // A null title renders as empty text, so the header still keeps its 16dp and 8dp
            // padding.
            Text(
                text = currentItem.title ?: "",
                style = GenderTextStyles.subheading2Style,
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            )
        } else {
            // The test tag counts headers too, so the first option after one header is tagged
            // "option_item_1".
            ItemRow(
                item = currentItem,
                modifier =
                    Modifier
                        .padding(bottom = 12.dp)
                        .withTestTag("option_item_$index"),
                selectedId = selectionState.selectedId(),
                onClick =
                    ItemSelectAction(
                        item = currentItem,
                        onSelected = onSelected,
                        selectionState = selectionState,
                    ),
            )
        }
    }
}
