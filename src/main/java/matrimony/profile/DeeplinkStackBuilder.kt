/*
 * Turns a pending profile deep link, stored in preferences as an int id, into a task stack of the
 * given intent followed by that profile's intent. The id is cleared so it is used once, and the
 * result launcher tells the callback whether a launched activity returned RESULT_OK.
 */
package matrimony.profile

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.DeepLinkIntentFactory
import lokal.libraries.common.utils.PrefsCounter

// activity, onRedirectionResult and resultLauncher are read by HomeRedirectionActivity.
class DeeplinkStackBuilder(val activity: AppCompatActivity, val onRedirectionResult: (Boolean) -> Unit) {
    val resultLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onRedirectionResult(it.resultCode == Activity.RESULT_OK)
    }

    fun buildDeeplinkStack(intent: Intent?, selfProfile: MatrimonySelfProfile?): TaskStackBuilder? {
        // A value of -1 means no id is pending; then null is returned and nothing is written.
        val profileId = PrefsCounter.getInt(activity, -1, "deeplink_profile_id")
        val deeplinkStack = if (profileId != -1) {
            // the stored id is consumed once
            PrefsCounter.putInt(activity, -1, "deeplink_profile_id")
            val stackBuilder = TaskStackBuilder.create(activity)
            // Added first, the given intent sits beneath the profile screen, so backing out of the
            // profile returns to it.
            stackBuilder.addNextIntent(intent)
            stackBuilder.addNextIntent(DeepLinkIntentFactory.create(profileId, selfProfile))
            stackBuilder
        } else {
            null
        }
        return deeplinkStack
    }
}
