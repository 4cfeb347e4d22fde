/*
 * Lays out a ProfileItem as a full-width, vertically centred row, with its icon and text 16 dp
 * apart. The click handler is a TrackProfileTapAction built from the item and onAction. remember
 * keys it on both, so it is rebuilt only when either changes, and recompositions with the same
 * pair reuse it.
 */
package profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.feed.actions.ProfileMenuAction
import app.location.picker.GenderTextStyles
import profile.model.ProfileItem

/**
 * One row of the my-profile menu: its icon and text; a tap is logged, then its action is sent.
 */
@Composable
fun ProfileItemRow(
    modifier: Modifier = Modifier,
    state: ProfileItem,
    onAction: (ProfileMenuAction) -> Unit
) {
    // clickable comes before padding, so the whole padded row takes the tap, not just its content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = remember(state, onAction) { TrackProfileTapAction(state, onAction) })
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // There is no content description because the label beside the icon already names the row.
        Icon(painter = painterResource(state.iconId), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = stringResource(state.textId), style = GenderTextStyles.labelStyle)
    }
}
