/*
 * Reacts to new unlocked-profile list data only while the view model reports SUCCESS. If profiles
 * are present, a ProfileAdapter is built, attached to the list and kept on the activity. If the
 * data is null or the list is empty, the error layout is reused to show a message built from the
 * location setting.
 */
package matrimony.ui.callbacks

import adapters.ProfileAdapter
import android.view.View
import android.widget.TextView
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.common.utils.ViewStubUtils
import resource.ResourceStatus
import app.matrimony.util.MatrimonyUtils

class UnlockedProfilesListListener(
    private val activity: UnlockedProfilesActivity,
) : (MatrimonyProfileListData?) -> Unit {

    override fun invoke(data: MatrimonyProfileListData?) {
        // Data that arrives under any other status is ignored, so the status must reach SUCCESS
        // before the list is rendered.
        if (activity.viewModel.unlockedProfilesStatus.value == ResourceStatus.SUCCESS) {
            if (data != null && !data.profiles.isNullOrEmpty()) {
                val profiles = data.profiles
                // This repeats the outer check on a local copy, which lets profiles be used as
                // non-null.
                if (!profiles.isNullOrEmpty()) {
                    val profileAdapter = ProfileAdapter(
                        activity,
                        profiles,
                        activity,
                        activity.selfProfile
                    )
                    // The same adapter instance also serves as the activity's pendingCallback.
                    activity.pendingCallback = profileAdapter
                    activity.binding.rvUnlockedProfiles.adapter = profileAdapter
                }
            } else {
                // For an empty result, the title and the action button are hidden and only the
                // description is shown.
                ViewStubUtils.inflate(activity.binding.errorLayoutStub)
                activity.unlockBinding?.rootLayout?.visibility = View.VISIBLE
                activity.unlockBinding?.titleText?.visibility = View.GONE
                activity.unlockBinding?.descriptionText?.visibility = View.VISIBLE
                (activity.unlockBinding?.descriptionText as? TextView)?.text =
                    activity.getString(
                        2132018991,
                        MatrimonyUtils.getLocationSetting(activity)
                    )
                activity.unlockBinding?.actionButton?.visibility = View.GONE
            }
        }
    }

}
