/*
 * Renders the option at a given index of the gender list. It picks an icon from the item's type,
 * adds a per-index test tag, works out the selected id and passes a TapGenderAction that will log
 * the tap and report the item.
 */
package app.location.picker

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent

// Content of one gender option in the list
@Composable
fun OptionItemContent(
    index: Int,
    items: List<ItemList>,
    modifier: Modifier,
    selectedItem: ItemList?,
    onEvent: (PCEvent) -> Unit,
    onItemClick: (ItemList) -> Unit
) {
    // The index must be within items, or this throws.
    val item = items[index]

    // Get icon based on gender type
    val iconResId = if (item.type == GenderType.FEMALE.type) {
        // Only the female type gets this icon; every other type, unknown ones included, gets the
        // male check icon.
        R.drawable.ic_pickle_circle
    } else {
        R.drawable.ic_check_circle_male
    }

    // For example, index 2 gives "option_item_2".
    val testTag = "option_item_$index"
    // When nothing is selected, -1 is passed as the selected id; when an item is selected, its id
    // must be non-null or the !! throws.
    GenderItemCard(
        item,
        iconResId,
        modifier.wrapContentHeight().testTag(testTag),
        if (selectedItem != null) selectedItem.id!! else -1,
        TapGenderAction(onEvent, item, onItemClick)
    )
}
