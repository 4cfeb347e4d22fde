/*
 * Handles the result of a contact unlock on the profile details screen. Each outcome first hides
 * the main progress bar. On success it logs events, stores the returned profile as unlocked, saves
 * the remaining unlock count and shows a count message for three seconds. The error and failure
 * paths show a toast, and the package-required path opens a contact dialog.
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import result.LoadResultCallback
import toast.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.PrefsCounter

internal class UnlockCallback(private val activity: MatrimonyProfileDetailsActivity, private val profile: MatrimonyProfile) : LoadResultCallback<MatrimonyStatus> {
  override fun onSuccess(matrimonyStatus: MatrimonyStatus) {
    matrimonyStatus.toString()
    activity.viewModel?.logDataMunchEvent(profile.id, activity.selfProfile?.id, DataMunchEventType.PROFILE_UNLOCKED)
    activity.binding.mainProgressBar.visibility = View.GONE
    val unlocksLeft = matrimonyStatus.unlocksLeft
    val trackingBundle = activity.buildTrackingBundle(profile)
    val eventParams = AnalyticsEventBuilder()
    eventParams.withBundle(trackingBundle)
    eventParams.withParam("unlocks_left", unlocksLeft.toString())
    eventParams.withSource(activity.source)
    activity.analytics?.track(eventParams.bundle, "contact_unlocked")
    // When no unlocks are left, one more tap event is sent, so the last unlock logs both
    // contact_unlocked with unlocks_left "0" and unlocks_exhausted.
    if (unlocksLeft == 0) {
      Analytics.logTap("unlocks_exhausted", "other_profile_details_screen", null, null)
    }
    activity.unlockedResult = 5
    // The returned profile is flagged unlocked and stored on the activity before
    // updateActionContainers runs.
    matrimonyStatus.profile.isUnlocked = true
    activity.profile = matrimonyStatus.profile
    activity.updateActionContainers()
    PrefsCounter.saveCount(activity, matrimonyStatus.unlocksLeft, "user_package_unlock_remaining_count")
    val messageView = activity.binding.unlockMessage.first as TextView
    // Both the plural form and the number shown come from unlocksLeft. For example, in English a
    // count of 1 selects the "one" form and formats 1 into it.
    messageView.text = activity.resources.getQuantityString(R.plurals.unlocks_left_count, matrimonyStatus.unlocksLeft, matrimonyStatus.unlocksLeft)
    activity.binding.unlockMessage.root.visibility = View.VISIBLE
    // Hide the unlock message again after a short delay
    activity.lifecycleScope.launch {
      delay(3000L)
      activity.binding.unlockMessage.root.visibility = View.GONE
    }
  }

  override fun onError(message: String?) {
    activity.binding.mainProgressBar.visibility = View.GONE
    ToastUtils.showToast(activity, activity.getString(R.string.contact_unlock_failure_msg))
  }

  override fun onPackageRequired() {
    activity.binding.mainProgressBar.visibility = View.GONE
    // Only a self profile with isPaid true gets 6. A false or null isPaid, or a null self profile,
    // gets 4.
    MatrimonyProfileDetailsActivity.showContactDialog(activity, if (activity.selfProfile?.isPaid == true) 6 else 4)
  }

  override fun onFailure(message: String?) {
    activity.binding.mainProgressBar.visibility = View.GONE
    ToastUtils.showToast(activity, activity.getString(R.string.contact_unlock_failure_msg))
  }
}
