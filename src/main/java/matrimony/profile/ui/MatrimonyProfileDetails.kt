/*
 * Builds the white bottom panel of a profile screen from the screen state. ProfileDetailsContent
 * shows a call-and-chat row once the profile is unlocked, or else a full-width unlock button.
 * Every tap becomes a ProfileAction passed up through the one onAction callback, so none of these
 * composables keeps state of its own.
 */
package matrimony.profile.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.shared.ui.LockButton
import app.location.picker.GenderTextStyles.smallLabelStyle
import lokal.feature.matrimony.R
import profile.unlock.ProfileAction
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsState

/**
 * Fixes the unlock label, key icon, white background, full width and small label style on the
 * shared lock button, so only the click handler and isUnlocked vary.
 */
@Composable
fun ProfileLockButton(
    onClick: () -> Unit,
    isUnlocked: Boolean,
) {
    LockButton(
            onClick = onClick,
            text = stringResource(R.string.unlock_phone_contd),
            backgroundColor = Color.White,
            iconRes = R.drawable.ic_unlock_key,
            isUnlocked = isUnlocked,
            modifier = Modifier.fillMaxWidth(),
            textStyle = smallLabelStyle,
    )
}

@Composable
fun ProfileDetailsContent(
    state: MatrimonyProfileDetailsState,
    onAction: (ProfileAction) -> Unit,
) {
    Box(
            Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
            contentAlignment = Alignment.Center,
    ) {

        // Only the state's isUnlocked flag picks the branch, and the lock button's own isUnlocked
        // argument below is worked out separately.
        if (state.isUnlocked) {
            ProfileActionRow(
                    onCallClick = { onAction(ProfileAction.CallAction) },
                    onChatClick = { onAction(ProfileAction.ChatAction) }
            )
        } else {
            ProfileLockButton(
                onClick = { onAction(ProfileAction.UnlockNumberAction) },
                // Not usable on one's own profile; without both profiles, usable once loading has finished
                isUnlocked = if (state.theirProfile != null && state.selfProfile != null) {
                    // Example: equal ids on both profiles give false, and any two different ids
                    // give true, whatever the loading flag says.
                    state.theirProfile.id != state.selfProfile.id
                } else {
                    // Reached when either profile is missing, such as a self profile not yet
                    // fetched: false while loading, true after.
                    !state.loading
                },
            )
        }
    }
}

/**
 * Two equal-width buttons: call, white with a coloured border, and chat, filled with the chat
 * colour; arePaddingValues sets both buttons' inner padding and defaults to 14dp on every side.
 */
@Composable
fun ProfileActionRow(
    onCallClick: () -> Unit,
    onChatClick: () -> Unit,
    arePaddingValues: PaddingValues =
        PaddingValues(horizontal = 14.dp, vertical = 14.dp),
) {
    Row(Modifier) {
        // weight(1f) on each button splits the width left after the 12dp spacer evenly between
        // them.
        Button(
                onClick = onCallClick,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
                border = BorderStroke(1.dp, colorResource(R.color.call_button_border)),
                contentPadding = arePaddingValues,
        ) { Text(stringResource(R.string.call)) }

        Spacer(Modifier.width(12.dp))

        // Only the container colour is set here, so the content colour comes from the theme
        // default and no border is drawn.
        Button(
                onClick = onChatClick,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.chat_button_background)),
                contentPadding = arePaddingValues,
        ) { Text(stringResource(R.string.chat)) }

    }
}
