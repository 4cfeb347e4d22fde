/*
 * Packs a modifier, a profile item and an action callback into a composable function object.
 * Invoking it renders ProfileItemRow with those values, so the row can be passed wherever a
 * no-argument composable lambda is expected.
 */
package profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.actions.ProfileMenuAction
import profile.model.ProfileItem

class ProfileItemComposable(
    private val modifier: Modifier,
    private val state: ProfileItem,
    private val onAction: (ProfileMenuAction) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ProfileItemRow(
            modifier = modifier,
            state = state,
            onAction = onAction
        )
    }
}
