/*
 * Groups the profile screen's launches around one self profile: opening the plan listing, opening
 * a profile's details, and a filters launcher whose result becomes a ProfileState for the
 * callback. selfProfile must be assigned before either launch method runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package matrimony.profile

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.matrimony.adapter.CommonProfileActionHelper
import app.matrimony.util.MatrimonyUtils
import app.profile.ProfileState
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileLauncher(val activity: AppCompatActivity, private val onResult: (ProfileState) -> Unit) {

    val navigator = CommonProfileActionHelper(activity)

    /**
     * Like the other launcher, this is registered while the object is built, so the object must be
     * created before the activity reaches STARTED.
     */
    val filtersLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // RESULT_OK gives NeedsRefresh and RESULT_CANCELED gives NeedsLogin; any other code calls
        // nothing.
        when (it.resultCode) {
            RESULT_OK -> {
                onResult(ProfileState.NeedsRefresh)
            }
            RESULT_CANCELED -> {
                onResult(ProfileState.NeedsLogin)
            }
        }
    }

    lateinit var selfProfile: MatrimonySelfProfile

    fun launchWithSelfProfile(sessionId: String?) {
        MatrimonyUtils.openPlanListing(activity, selfProfile, sessionId)
    }

    val profileDetailsLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    fun launchProfileDetails(matrimonyProfile: MatrimonyProfile?, sessionId: String?) {
        val intent = MatrimonyUtils.profileDetailsIntent(matrimonyProfile, selfProfile, -1, sessionId)
        profileDetailsLauncher.launch(intent)
    }

}
