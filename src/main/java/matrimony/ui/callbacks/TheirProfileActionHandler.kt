/*
 * Handles unlock-state results on the profile details screen. Depending on the state, it opens the
 * unlock-number sheet, routes to plan listing, shows a failure toast, or returns the unlocked
 * profile to the caller with a count toast.
 */
package matrimony.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.matrimony.util.MatrimonyUtils
import profile.unlock.UnlockState as TheirProfileScreenActionResult
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivityV2
import app.ui.sheet.UnlockNumberBottomSheet
import toast.ToastUtils

class TheirProfileActionHandler(
    private val activity: MatrimonyProfileDetailsActivityV2
) : (TheirProfileScreenActionResult) -> Unit {

    override fun invoke(unlockState: TheirProfileScreenActionResult) {
        when (unlockState) {
            TheirProfileScreenActionResult.FemaleNoPhotoSheet -> {
                val self = activity.viewModel.selfProfile
                val theirs = activity.viewModel.theirProfile
                // Both profiles go into the sheet's arguments, so the sheet is skipped silently
                // when either one is missing.
                if (self == null || theirs == null) return

                val fm = activity.supportFragmentManager
                val args = Bundle().apply {
                    putParcelable("matrimony_self_profile_extra", self)
                    putParcelable("matrimony_profile_extra", theirs)
                }
                val tag = UnlockNumberBottomSheet.TAG
                // Checking the tag first keeps repeated results from stacking a second sheet.
                if (fm.findFragmentByTag(tag) == null) {
                    val sheet = UnlockNumberBottomSheet()
                    sheet.arguments = args
                    sheet.show(fm, tag)
                }
            }

            is TheirProfileScreenActionResult.PackageList -> {
                // For the RESTRICTED_FEED and deeplink origins, the plan listing is launched
                // through reportLauncher, so its result returns to this activity, and
                // should_redirect_to_home is false. Other origins use
                // MatrimonyUtils.openPlanListing.
                val isRestricted = activity.viewModel.startOrigin
                    .takeIf { it == "RESTRICTED_FEED" }
                if (isRestricted != null || activity.viewModel.startOrigin
                        .takeIf { it == "deeplink" } != null
                ) {
                    val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW").apply {
                        putExtra("matrimony_source_extra", "profile_detail_unlock_number")
                        putExtra("should_redirect_to_home", false)
                    }
                    activity.reportLauncher.launch(intent)
                } else {
                    // With no self profile on this branch, nothing opens.
                    activity.viewModel.selfProfile?.let { nonNullProfile ->
                        MatrimonyUtils.openPlanListing(
                            activity,
                            nonNullProfile,
                            "profile_detail_unlock_number"
                        )
                    }
                }
            }

            is TheirProfileScreenActionResult.UnlockFailed -> {
                ToastUtils.showToast(
                    activity,
                    activity.getString(2132017634)
                )
            }

            is TheirProfileScreenActionResult.UnlockSuccess -> {
                // The extras are written onto the activity's own intent, which is then set as the
                // RESULT_OK result, so the caller receives the unlocked profile under
                // matrimony_profile_extra.
                activity.intent.putExtra(
                    "key_user_profile_unlocked_extra",
                    5
                )
                activity.intent.putExtra(
                    "matrimony_profile_extra",
                    activity.viewModel.theirProfile
                )
                activity.setResult(
                    Activity.RESULT_OK,
                    activity.intent
                )

                // The count of status picks the plural form and also fills the number in the
                // message. For example, a count of 1 selects the singular form where the resource
                // defines one.
                val itemCount = unlockState.status.count()
                Toast.makeText(
                    activity,
                    activity.resources.getQuantityString(
                        2131886087,
                        itemCount,
                        unlockState.status.count()
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
