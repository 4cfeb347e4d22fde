package profile

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.feed.actions.ProfileMenuAction
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.profile.ProfileViewModel
import profile.model.ProfileItem
import profile.ui.ProfileItemGetter
import profile.ui.ProfileItemsComposable

/**
 * The Profile tab: the my-profile menu. Each row's action goes to the activity through the
 * activity-scoped ProfileViewModel (HomeActivity handles ProfileMenuAction).
 */
@Composable
fun ProfileScreen() {
    val viewModel = hiltViewModel<ProfileViewModel>(LocalContext.current as ComponentActivity)
    // HomeActivity puts the self profile here before the tabs are shown.
    val selfProfile = viewModel.profileState.value as? MatrimonySelfProfile
    val items = remember(selfProfile) { profileMenuItems(selfProfile) }
    val onAction: (ProfileMenuAction) -> Unit = { viewModel.eventFlow.tryEmit(it) }

    LazyColumn {
        items(
            count = items.size,
            contentType = ProfileItemGetter(items),
            itemContent = ProfileItemsComposable(items, onAction)
        )
    }
}

// The menu rows; verifying is offered only while the profile is not verified or in review.
private fun profileMenuItems(selfProfile: MatrimonySelfProfile?): List<ProfileItem> = buildList {
    add(ProfileItem(R.string.my_profile_your_profile, R.drawable.ic_my_profile_your_profile, ProfileMenuAction.YourProfileAction()))
    if (selfProfile?.isCalledVerified != true && selfProfile?.isVerificationPending != true) {
        add(ProfileItem(R.string.my_profile_verify, R.drawable.ic_my_profile_verify, ProfileMenuAction.VerifyProfileAction()))
    }
    add(ProfileItem(R.string.my_profile_membership, R.drawable.ic_my_profile_membership, ProfileMenuAction.MembershipAction()))
    add(ProfileItem(R.string.my_profile_upload_photo, R.drawable.ic_my_profile_upload_photo, ProfileMenuAction.UploadPhotoAction()))
    add(ProfileItem(R.string.my_profile_share, R.drawable.ic_my_profile_share, ProfileMenuAction.ShareAction()))
    add(ProfileItem(R.string.help, R.drawable.ic_help, ProfileMenuAction.HelpAction("tab")))
    add(ProfileItem(R.string.my_profile_delete, R.drawable.ic_my_profile_delete, ProfileMenuAction.DeleteAction()))
}
