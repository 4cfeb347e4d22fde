/*
 * Responds to a loaded list of self profiles by setting the profile screen's overlay. Paid users
 * get it hidden. Others see it with a banner pager filled from the list and set to auto-scroll.
 */
package matrimony.ui.callbacks

import android.view.View
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity

class ProfileListUpdater(
    private val activity: MatrimonyProfileActivity,
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        val profiles = value as List<MatrimonySelfProfile>?
        if (profiles.isNullOrEmpty()) {
            // A null or empty list leaves the overlay and the banner untouched.
            return
        }

        if (activity.selfProfile?.isPaid == true) {
            activity.binding?.overlayLayout?.visibility = View.GONE
        } else {
            activity.binding?.overlayLayout?.visibility = View.VISIBLE

            // The adapter gets its own ArrayList copy, so later changes to the observed list don't
            // reach it.
            val profileList = ArrayList(profiles)

            // Replace adapter data with a copy of the profiles
            val adapter = activity.bannerAdapter
            if (profileList.isNotEmpty()) {
                adapter.items = profileList
                adapter.notifyDataSetChanged()
            }

            activity.setupBannerPager()
            // The count is read after the swap, so three profiles give an item count of three,
            // with the same delay used twice.
            activity.scheduleAutoScroll(
                activity.autoScrollDelayMillis,
                adapter.items.size,
                activity.autoScrollDelayMillis
            )
        }
    }
}
