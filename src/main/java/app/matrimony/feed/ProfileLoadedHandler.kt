/*
 * Stores a freshly loaded self profile on the feed fragment. When the profile's status differs
 * from the previous one, it rebuilds the feed adapter from an empty list and restarts paging at
 * the first page. A null profile changes nothing.
 */
package app.matrimony.feed

import adapters.ProfileAdapter
import java.util.ArrayList
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import status.ProfileStatus

internal class ProfileLoadedHandler(private val fragment: MatrimonyFeedFragment) : Function1<MatrimonySelfProfile?, Unit> {

    override fun invoke(profile: MatrimonySelfProfile?) {
        profile?.let {
            val oldStatus = fragment.profileStatus
            fragment.selfProfile = it
            // A profile without a status is treated as PROFILE_NOT_EXIST, and that value takes
            // part in the change check below.
            val newStatus = it.profileStatus ?: ProfileStatus.PROFILE_NOT_EXIST
            fragment.profileStatus = newStatus
            // A changed profile status needs a fresh adapter and paging from the first page
            if (oldStatus != newStatus) {
                // Without an attached activity the adapter is null, so the list below is left with
                // no adapter.
                val adapter = fragment.activity?.let { activity -> ProfileAdapter(activity, ArrayList(), fragment, fragment.selfProfile) }
                fragment.feedAdapter = adapter
                adapter?.setup()
                fragment.binding!!.recyclerView?.adapter = fragment.feedAdapter
                val scrollState = fragment.scrollState
                scrollState?.nextPage = 1
                scrollState?.lastPage = Int.MAX_VALUE
                fragment.getFeedAdapter()?.clearPending()
            }
        }
    }
}
