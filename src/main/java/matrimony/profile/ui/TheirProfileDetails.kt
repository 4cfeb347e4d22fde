package matrimony.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.matrimony.ProfileInfoItems
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import matrimony.ui.showProfilePicGallery
import matrimony.ui.showShareButton
import model.Gender
import profile.unlock.ProfileAction
import profileconfig.NudgeConfig

/**
 * The other-profile screen's top bar: back always; report only while [isContentVisible] (a
 * loaded profile that is not the user's own, and the view model allows a report).
 */
@Composable
fun ActionButtons(
    isContentVisible: Boolean,
    onExit: () -> Unit,
    onReport: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onExit) {
            Icon(painterResource(R.drawable.ic_back), contentDescription = stringResource(R.string.back))
        }
        Spacer(Modifier.weight(1f))
        if (isContentVisible) {
            TextButton(onClick = onReport) { Text(stringResource(R.string.report), color = Color.Black) }
        }
    }
}

/**
 * The other profile's body: its photos (a tap opens the full-screen viewer at that photo), name,
 * age and details, then the share button. Every detail row of a profile opened here is shown.
 */
@Composable
fun TheirProfileDetails(
    modifier: Modifier,
    profile: MatrimonyProfile,
    onAction: (ProfileAction) -> Unit,
) {
    Column(modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)) {
        showProfilePicGallery(profile.profileImages, profile.gender ?: Gender.FEMALE) {
            onAction(ProfileAction.ViewImagesAction(it))
        }
        Spacer(Modifier.height(16.dp))
        ProfileInfoItems(profile, NudgeConfig(true, true, true, true, true, true))
        profile.institute?.takeIf { it.isNotBlank() }?.let { Text(it) }
        Spacer(Modifier.height(16.dp))
        showShareButton(Modifier.fillMaxWidth()) { onAction(ProfileAction.ShareProfileAction) }
    }
}
