package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics3.AnalyticsTracker
import app.click.ActionClickListener
import app.gallery.ImageGalleryAdapter
import app.gallery.ImageManager
import app.matrimony.network.AttachmentRepository
import app.observers.UiEventObserver
import bindings.ProfileVerificationBinding
import bindings.VerificationBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ImageActionListener
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.libraries.common.location.LocationCallbacks
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.PermissionHelper
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.viewmodel.OptionsBottomSheetClickViewModel
import matrimony.ui.callbacks.BaseVerificationActivity
import matrimony.ui.callbacks.ViewStubInflateListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import picker.LocationRequestCallback
import toast.ToastUtils

/**
 * The profile verification screen (action
 * get.lokal.hyderabadmatrimony.MatrimonyProfileVerificationActivity.action.VIEW, started with the
 * self profile in "matrimony_profile_extra", or .PUSH from the verify notification): the user adds
 * photos of a document from the gallery or the camera, chosen through the photo-source sheet
 * (UiEventObserver kind 3), removes or edits them in the photo list (ImageGalleryAdapter) and
 * submits them to api/v1/profile-documents/; the result stub (ViewStubInflateListener kind 0)
 * then leads on.
 */
class MatrimonyVerificationActivity : BaseVerificationActivity(), ImageActionListener {

    var selfProfile: MatrimonySelfProfile? = null

    /** The screen's analytics, named for this screen. */
    val tracker: AnalyticsTracker
        get() = createEventBuilder()

    /** The photo list's taps are logged through it. */
    lateinit var analytics: AnalyticsTracker

    /** The last part of the action the screen was opened with (VIEW or PUSH), for its events. */
    @JvmField
    var entrySource: String? = null

    /** True while the photos are being sent; the photo list ignores taps meanwhile. */
    @JvmField
    var isProcessing = false

    lateinit var binding: VerificationBinding
    lateinit var imageAdapter: ImageGalleryAdapter

    @JvmField
    val imageManager = ImageManager()

    /** The result stub's views, once it is inflated. */
    lateinit var verificationResultBinding: ProfileVerificationBinding

    val optionsViewModel by viewModels<OptionsBottomSheetClickViewModel>()
    private val permissionHelper = PermissionHelper(this)
    private var cameraImageFile: File? = null

    override fun getScreenName(): String = "verification_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selfProfile = intent.getParcelableExtra("matrimony_profile_extra")
        entrySource = intent.action?.substringAfterLast('.')
        analytics = tracker
        val root = layoutInflater.inflate(R.layout.activity_matrimony_verification, null) as FrameLayout
        setContentView(root)
        binding = VerificationBinding(
            root,
            root.findViewById(R.id.verification_images),
            root.findViewById(R.id.verification_contact_us),
            root.findViewById(R.id.verification_submit),
            root.findViewById(R.id.verification_result_stub),
        )
        imageAdapter = ImageGalleryAdapter(this, ArrayList<Image>(), this)
        binding.imageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imageList.adapter = imageAdapter
        if (savedInstanceState != null) {
            cameraImageFile = savedInstanceState.getString("camera_image_path")?.let { File(it) }
            savedInstanceState.getParcelableArrayList<Image>("picked_images")?.let { imageManager.images = it }
            showImages()
        }
        binding.contactUs.setOnClickListener(ActionClickListener(this, 2))
        binding.submitButton.setOnClickListener { submit() }
        binding.resultStub.setOnInflateListener(ViewStubInflateListener(this, 0))
        optionsViewModel.optionClickTypeStream.observe(this, UiEventObserver(this, 3))
    }

    /** The add tile: once the pictures can be read, the sheet offers the camera and the gallery. */
    fun onAddImageClick() {
        if (!isProcessing) permissionHelper.requestPermissions(true, true, LocationRequestCallback(LocationCallbacks(), this))
    }

    fun openGallery() {
        val intent = Intent(this, GalleryActivity::class.java)
        intent.action = "get.lokal.hyderabadmatrimony.SINGLE_IMAGE_PICK"
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens when no app can take a picture or there is no file to take it into.
        if (intent.resolveActivity(packageManager) != null) {
            val file = runCatching { ToastUtils.createImageFile(this) }.getOrNull() ?: return
            cameraImageFile = file
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, ToastUtils.getAuthority(this), file))
            startActivityForResult(intent, REQUEST_CAMERA)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        val picked = data?.getParcelableArrayListExtra<Image>("selected items")
        val file = cameraImageFile
        when {
            requestCode == REQUEST_GALLERY && picked != null -> imageManager.images.addAll(picked)
            requestCode == REQUEST_CAMERA && file != null ->
                Uri.fromFile(file).toString().let { imageManager.images.add(Image(it, it, file.name, "image/jpeg")) }
            // The image editor (request 7) gives back the whole list with the edited picture in it.
            requestCode == 7 && picked != null -> imageManager.images = picked
            else -> return
        }
        showImages()
    }

    /** Shows the picked photos; submit is enabled while there is at least one. */
    private fun showImages() {
        imageAdapter.setImages(imageManager.images)
        binding.submitButton.isEnabled = imageManager.images.isNotEmpty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("camera_image_path", cameraImageFile?.absolutePath)
        outState.putParcelableArrayList("picked_images", ArrayList(imageManager.images))
    }

    /** Sends the photos' uris as the profile's documents, then shows the result. */
    private fun submit() {
        val profileId = selfProfile?.id ?: PrefsCounter.getString(this, "self_profile_id", "").toIntOrNull() ?: return
        val documents = imageManager.images.mapNotNull { it.uri }.toTypedArray()
        val token = PreferenceManager.getDefaultSharedPreferences(this).getString("lokal_token", null)
        isProcessing = true
        binding.submitButton.isEnabled = false
        lifecycleScope.launch {
            val sent = withContext(Dispatchers.IO) {
                runCatching {
                    AttachmentRepository(this@MatrimonyVerificationActivity).getAttachmentsState().uploadProfileDocuments(
                        token, profileId.toString().toRequestBody("text/plain".toMediaType()), documents
                    ).execute().isSuccessful
                }.getOrDefault(false)
            }
            isProcessing = false
            if (sent) {
                binding.resultStub.inflate()
            } else {
                binding.submitButton.isEnabled = true
                ToastUtils.showToast(this@MatrimonyVerificationActivity, getString(R.string.msg_general_something_went_wrong))
            }
        }
    }

    companion object {
        const val REQUEST_GALLERY = 11
        const val REQUEST_CAMERA = 12
    }
}
