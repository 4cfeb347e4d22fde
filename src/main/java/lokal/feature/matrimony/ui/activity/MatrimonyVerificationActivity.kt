package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import app.analytics3.AnalyticsTracker
import bindings.ProfileVerificationBinding
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.ui.callbacks.BaseVerificationActivity

/**
 * The profile verification screen (action
 * get.lokal.hyderabadmatrimony.MatrimonyProfileVerificationActivity.action.VIEW, started with the
 * self profile in "matrimony_profile_extra"): the user picks verification photos from the gallery
 * or takes them with the camera, chosen through the photo-source sheet (UiEventObserver kind 3).
 * Holds only what its callers use so far: the profile, the tracker and the two pickers.
 */
class MatrimonyVerificationActivity : BaseVerificationActivity() {

    var selfProfile: MatrimonySelfProfile? = null

    /** The screen's analytics, named for this screen. */
    val tracker: AnalyticsTracker
        get() = createEventBuilder()

    /** The result stub's views, once it is inflated. */
    lateinit var verificationResultBinding: ProfileVerificationBinding

    /** Photos picked or taken so far, in order. */
    val images = ArrayList<Uri>()

    override fun getScreenName(): String = "verification_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selfProfile = intent.getParcelableExtra("matrimony_profile_extra")
    }

    fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens when no app can take a picture.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_CAMERA)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null && (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA)) {
            images.add(uri)
        }
    }

    companion object {
        const val REQUEST_GALLERY = 11
        const val REQUEST_CAMERA = 12
    }
}
