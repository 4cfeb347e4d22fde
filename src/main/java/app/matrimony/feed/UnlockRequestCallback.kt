/*
 * Handles the outcome of a request to unlock a feed profile's contact, and every outcome first
 * dismisses the host's loader. On success it logs the unlock with the remaining count and marks
 * the returned profile unlocked. It then swaps that profile into the adapter at the tapped
 * position, saves the count and shows the footer for three seconds. Failure and error both show
 * the same toast, and a package requirement opens the package dialog.
 */
package app.matrimony.feed

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.matrimony.support.MatrimonyProfileUtils
import result.LoadResultCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.PrefsCounter
import lokal.feature.matrimony.R
import toast.ToastUtils

internal class UnlockRequestCallback(private val fragment: MatrimonyFeedFragment, private val position: Int, private val profile: MatrimonyProfile) : LoadResultCallback<MatrimonyStatus> {

    override fun onSuccess(matrimonyStatus: MatrimonyStatus) {
        fragment.hostListener?.dismissLoader()
        val unlocksLeft = matrimonyStatus.count
        val builder = AnalyticsEventBuilder()
        builder.addBundle(MatrimonyProfileUtils.toProfileBundle(profile))
        builder.setPosition(position.toString())
        builder.addParam("is_filtered_feed", fragment.isFilteredFeed.toString())
        builder.addParam("unlocks_left", unlocksLeft.toString())
        fragment.analytics?.trackEvent(builder.params, "contact_unlocked")
        // Exactly zero remaining unlocks also logs a separate exhaustion tap.
        if (unlocksLeft == 0) Analytics.logTap("unlocks_exhausted", "matrimony_tabs", null, null)
        matrimonyStatus.profile.isUnlocked = true
        val feedAdapter = fragment.getFeedAdapter()
        if (feedAdapter != null) {
            val updatedProfile: AdListable = matrimonyStatus.profile
            updatedProfile.id
            // The bounds check guards against the list having shrunk since the tap; when the
            // position is out of range, the old item is left in place.
            if (position >= 0 && position < (feedAdapter.getItems() as ArrayList<AdListable>).size) {
                (feedAdapter.getItems() as ArrayList<AdListable>)[position] = updatedProfile
                feedAdapter.notifyItemChanged(position, true)
            }
        }
        fragment.getFeedAdapter()?.notifyItemChanged(position, matrimonyStatus)
        // The count is both the plural selector and the formatted number; for example, 1 picks the
        // singular form of unlocks_remaining.
        fragment.binding!!.footer.remainingText.text = fragment.resources.getQuantityString(R.plurals.unlocks_remaining, matrimonyStatus.count, matrimonyStatus.count)
        fragment.binding!!.footer.root.visibility = View.VISIBLE
        fragment.context?.let {
            // Stored under user_package_unlock_remaining_count, so the count is kept in
            // preferences beyond this screen.
            PrefsCounter.putInt(it as ContextWrapper, matrimonyStatus.count, "user_package_unlock_remaining_count")
        }
        // Hide the remaining-unlocks footer again after a short delay
        fragment.lifecycleScope.launch {
            // Launched in the fragment's lifecycleScope, so the hide is cancelled if the fragment
            // is destroyed before three seconds pass.
            delay(3000L)
            fragment.binding!!.footer.root.visibility = View.GONE
        }
    }

    override fun onFailure(message: String?) {
        fragment.hostListener?.dismissLoader()
        ToastUtils.show(fragment.context, fragment.getString(R.string.unable_to_fetch_matrimony))
    }

    override fun onError(message: String?) {
        fragment.hostListener?.dismissLoader()
        ToastUtils.show(fragment.context, fragment.getString(R.string.unable_to_fetch_matrimony))
    }

    override fun onPackageRequired() {
        fragment.hostListener?.dismissLoader()
        // The dialog variant depends on the self profile being paid: 6 when paid, otherwise 4,
        // which includes the case where no profile is loaded.
        fragment.showPackageDialog(if (fragment.selfProfile?.isPaid == true) 6 else 4, profile)
    }
}
