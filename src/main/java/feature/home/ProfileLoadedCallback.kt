package feature.home

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.home.HomeViewModel

/**
 * Callback for a loaded self profile.
 * Stores the profile in the view model and then invokes the parent callback.
 */
class ProfileLoadedCallback(
    val viewModel: HomeViewModel,
    val onLoaded: (MatrimonySelfProfile) -> Unit,
) : (MatrimonySelfProfile) -> Unit {
    override fun invoke(profile: MatrimonySelfProfile) {
        // The profile is stored before onLoaded runs, so the parent callback already sees it in
        // the view model.
        viewModel.selfProfile = profile
        onLoaded(profile)
    }
}
