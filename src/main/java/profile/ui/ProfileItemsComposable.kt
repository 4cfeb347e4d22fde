/*
 * Builds the item content lambda for a lazy list. For each index it looks up the profile item and
 * renders it as a ProfileItemRow tagged profile_item_<index>. An index outside items throws
 * IndexOutOfBoundsException.
 */
package profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.actions.ProfileMenuAction
import testtag.withTestTag
import profile.model.ProfileItem

fun ProfileItemsComposable(
    items: List<ProfileItem>,
    onAction: (ProfileMenuAction) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    ProfileItemRow(
        modifier = Modifier.withTestTag("profile_item_$index"),
        state = item,
        onAction = onAction
    )
}
