package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity

/**
 * The profile details screen's answer to the unlocked list ([kind] 7): a profile reported or
 * unlocked there (RESULT_OK) changes the list, so it loads again from the backend.
 */
class ProfileResultCallback(
    private val activity: UnlockedProfilesActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.viewModel.getUnlockedProfiles()
    }
}
