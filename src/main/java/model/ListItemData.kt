package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One empty-state block of ui.listitem.IconTextItem: an icon, a title, an optional description
 * and a button label, with an optional header image above them.
 */
data class ListItemData(
    @DrawableRes val icon: Int,
    val title: String,
    @StringRes val textId: Int? = null,
    @StringRes val buttonTextId: Int,
    val action: Any? = null,
    @DrawableRes val imageRes: Int? = null,
)
