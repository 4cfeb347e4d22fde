/*
 * Lets the user rotate and crop one image in a CropImageView, then hands the list of selected
 * images back to the calling screen. The fields injected through the init listener must be in
 * place before onCreate runs, because onCreate uses analytics and bannerController directly.
 * onCreate builds the binding by hand, sends every control's click to onClick, and asks for
 * permissions last through an ImageEditStartHandler. Rotations and crops lock the controls for 800
 * ms. cropImage writes to outputUri and does nothing while that is null. Done and back both finish
 * with RESULT_OK; only the "is_edit_done" extra tells them apart.
 */
package lokal.feature.matrimony.ui.activity.gallery

import app.analytics3.AnalyticsTracker
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.imageedit.ImageEditStartHandler
import app.ui.binding.CropBinding
import app.ui.binding.closeIcon
import app.ui.binding.container
import app.ui.binding.crop
import app.ui.binding.cropBtn
import app.ui.binding.doneBtn
import app.ui.binding.ivCropImage
import app.ui.binding.rotateLeft
import app.ui.binding.rotateRight
import app.ui.binding.saveBtn
import matrimony.ui.callbacks.ImageEditInjector
import app.ui.binding.RadioItemBinding2
import callbacks.CropHandleCallback
import callbacks.CropResultCallback
import callbacks.CropUriProvider
import callbacks.ScreenshotCallback
import com.google.android.material.appbar.AppBarLayout
import app.home.events.AnalyticsEventBuilder
import gallery.FolderUsageRepository
import gallery.FolderUsageSyncTask
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import lokal.feature.matrimony.R
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.utils.ShowcaseUtils
import lokal.libraries.common.utils.StorageUtils
import lokal.libraries.common.utils.image_crop.CropImageTask
import lokal.libraries.common.utils.image_crop.CropImageView
import lokal.libraries.design.views.LokalMaterialButton
import permissions.PermissionHelper
import showcase.ShowcaseListener
import showcase.ShowcaseView
import showcase.Tooltip

class ImageEditActivity : BaseActivity(), View.OnClickListener, ScreenshotCallback, CropHandleCallback,
    CropResultCallback, CropUriProvider {
    /**
     * Both screenshot callbacks log the same "screenshot_capture_user" event and differ only in
     * the response value: "yes" here, "no" in onScreenshotDenied.
     */
    override fun onScreenshotAllowed(filePath: String) {
        analytics.logEvent(AnalyticsEventBuilder().apply { setResponse("yes") }.bundle, "screenshot_capture_user")
    }

    override fun onScreenshotDenied() {
        analytics.logEvent(AnalyticsEventBuilder().apply { setResponse("no") }.bundle, "screenshot_capture_user")
    }

    init {
        // Its tracker, folder-usage store and permission helper come from the activity's graph
        // as soon as a context is available.
        addOnContextAvailableListener { (generatedComponent() as ImageEditInjector).injectImageEdit(this) }
    }

    val compressFormat = Bitmap.CompressFormat.JPEG
    lateinit var binding: CropBinding
    lateinit var analytics: AnalyticsTracker
    lateinit var imageUsageCache: FolderUsageRepository
    lateinit var bannerController: PermissionHelper
    /**
     * When this is null, the result intents carry a null list and completeEditing reports an
     * image_count of 0.
     */
    var selectedImages: ArrayList<Image>? = null
    var outputUri: Uri? = null
    /**
     * Rotate events report rotationCount + 1 as their position, so with the starting value of -1
     * they send "0".
     */
    var rotationCount = -1
    /**
     * Sent as edited_image_count in the tap_done event.
     */
    var editedImageCount = 0
    /**
     * Chooses what doneBtn does: true crops the image, false finishes with the edit marked done.
     */
    var isCropOnly = false

    // ==============================
    // OUTPUT URI LOGIC
    // ==============================
    fun createCropOutputUri(originalPath: String?): Uri? {
        // Builds a new destination for a cropped image. On Q and later it goes through
        // StorageUtils; on older versions it builds a file path next to the original and registers
        // it in MediaStore. Any exception ends in the catch, which returns outputUri.
        try {
            // With no original path there is nothing to derive a name from, so the current
            // outputUri is returned unchanged.
            if (originalPath.isNullOrEmpty()) return outputUri

            // From Q on, the original path is used only for the empty check above. The title is
            // made unique with the current millis, and the folder-usage sync runs on a plain
            // thread only when media access is held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (StorageUtils.hasMediaAccess(this)) {
                    Thread(FolderUsageSyncTask(imageUsageCache, this)).start()
                }
                val title = "cropimage" + System.currentTimeMillis()
                return StorageUtils.createImageUri(
                    this,
                    title,
                    "HyderabadMatrimony/Crop_Image",
                    false
                )
            } else {
                val imageDir = StringBuilder()
                // The lookahead matches only a dot with no further dot after it, so the split
                // happens at the last dot. For example, "/a/b/photo.v1.jpg" gives
                // ["/a/b/photo.v1", "jpg"], and base keeps everything before the extension.
                val parts = originalPath.split("\\.(?=[^\\.]+$)".toRegex()).toTypedArray()
                var base = parts.getOrNull(0)

                // This fallback is cut at the last slash. If it is still empty, the method gives
                // up and returns outputUri.
                if (TextUtils.isEmpty(base)) {
                    val end = originalPath.lastIndexOf("/")
                    base = originalPath.substring(0, end - 1)
                    if (TextUtils.isEmpty(base)) return outputUri
                }

                imageDir.append(base).append("_")

                // The stamp has minute resolution. "/x/photo.jpg" becomes "/x/photo_" + 12 digits
                // + ".png", so two crops of the same image within the same minute share a path.
                val sdf = SimpleDateFormat("yyyyMMddHHmm")
                val date = sdf.format(Date())
                imageDir.append(date).append(".png")

                val imagePath = imageDir.toString()
                // The text after the last slash becomes the MediaStore title and display name; it
                // is written only when non-empty.
                val imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1)
                val file = File(imagePath)
                val copyValues = ContentValues()

                if (!TextUtils.isEmpty(imageName)) {
                    copyValues.put(MediaStore.Images.ImageColumns.TITLE, imageName)
                    copyValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName)
                }

                copyValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
                copyValues.put(MediaStore.Images.ImageColumns.DATA, imageDir.toString())

                // MediaStore date columns hold seconds, hence the division of the millisecond
                // clock by 1000.
                val currentTimeMillis = System.currentTimeMillis() / 1000
                copyValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTimeMillis)
                copyValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTimeMillis)

                // A size is recorded only when something already exists at the path.
                if (file.exists()) {
                    copyValues.put(MediaStore.Images.ImageColumns.SIZE, file.length())
                }

                // The row's returned Uri is not kept; the caller gets a file Uri for the same path
                // instead.
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    copyValues
                )

                return Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.toString()
            return outputUri
        }
    }

    // ==============================
    // UI + CLICKS
    // ==============================
    override fun onClick(v: View) {
        // Each control in the layout has a branch here; clicks from any other id do nothing.
        when (v.id) {
            R.id.crop_btn -> cropImage()

            // Save and close are both treated as leaving the screen: they log tap_back and then go
            // through onBackPressed, which reports is_edit_done as false.
            R.id.save_btn, R.id.closeIcon -> {
                analytics.logEvent(
                    AnalyticsEventBuilder()
                        .apply { setSourceScreen("image_edit_screen") }
                        .bundle,
                    "tap_back"
                )
                onBackPressed()
            }

            R.id.doneBtn -> {
                if (isCropOnly) cropImage() else completeEditing()
            }

            // Left turns by minus 90 degrees. Both rotate branches tag the event with the position
            // and a "direction" extra.
            R.id.rotate_left -> {
                binding.ivCropImage.rotateImage(CropImageView.RotateDirection.ROTATE_M90D)
                analytics.logEvent(
                    AnalyticsEventBuilder()
                        .apply { setPosition((rotationCount + 1).toString()) }
                        .bundle.apply {
                            putString("direction", "left")
                        },
                    "tap_rotate"
                )
                disableControlsTemporarily()
            }

            R.id.rotate_right -> {
                analytics.logEvent(
                    AnalyticsEventBuilder()
                        .apply { setPosition((rotationCount + 1).toString()) }
                        .bundle.apply {
                            putString("direction", "right")
                        },
                    "tap_rotate"
                )
                binding.ivCropImage.rotateImage(CropImageView.RotateDirection.ROTATE_90D)
                disableControlsTemporarily()
            }
        }
    }

    // ==============================
    // EDIT COMPLETE → FINISH
    // ==============================
    fun completeEditing() {
        // The counts are gathered into one builder's bundle and then merged, through putAll, into
        // a second builder that also carries the source screen.
        val eventParams = AnalyticsEventBuilder().bundle.apply {
            putString("image_count", (selectedImages?.size ?: 0).toString())
            putString("edited_image_count", editedImageCount.toString())
        }

        analytics.logEvent(
            AnalyticsEventBuilder()
                .apply {
                    putAll(eventParams)
                    setSourceScreen("image_edit_screen")
                }
                .bundle,
            "tap_done"
        )

        // The "selected items" key contains a space, and the caller must read it with exactly that
        // key.
        val resultIntent = Intent().apply {
            putParcelableArrayListExtra("selected items", selectedImages)
            putExtra("is_edit_done", true)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * This also ends with RESULT_OK, so a caller must check is_edit_done, not the result code, to
     * tell a finished edit from leaving. The activity finishes itself here.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putParcelableArrayListExtra("selected items", selectedImages)
        resultIntent.putExtra("is_edit_done", false)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    // ==============================
    // UTIL
    // ==============================
    fun disableControlsTemporarily() {
        // Rotate and crop are locked while a turn or crop runs; done, save and close stay usable.
        binding.rotateLeft.isEnabled = false
        binding.rotateRight.isEnabled = false
        binding.cropBtn.isEnabled = false
        // Each call posts its own unlock on the main looper after 800 ms, which also resets the
        // crop icon to its disabled look. If taps overlap, the first unlock to fire re-enables the
        // controls.
        Handler(Looper.getMainLooper()).postDelayed({
            updateCropButtonState(false)
            // The controls come back once the turn or crop has had its time.
            binding.rotateLeft.isEnabled = true
            binding.rotateRight.isEnabled = true
            binding.cropBtn.isEnabled = true
        }, 800)
    }

    /**
     * Moves one use from the given folder to "Crop_Image". Starting from {"Camera": 2} with
     * category "Camera", the result is {"Camera": 1, "Crop_Image": 1}. Starting from {"Camera":
     * 1}, "Camera" is removed and only {"Crop_Image": 1} is left. A category of "Crop_Image" nets
     * out: 3 becomes 2, then 3 again. When the repository returns null, nothing is stored.
     */
    fun incrementUsageCount(category: String) {
        imageUsageCache.let {
            val imgUsage = it.getFolderUsage()
            if (imgUsage != null) {
                if (imgUsage.containsKey(category)) {
                    val usage = imgUsage[category]
                    if (usage != null && usage > 1) {
                        imgUsage[category] = usage - 1
                    } else {
                        imgUsage.remove(category)
                    }
                }
                if (imgUsage.containsKey("Crop_Image")) {
                    val usage = imgUsage["Crop_Image"]
                    if (usage != null) {
                        imgUsage["Crop_Image"] = usage + 1
                    } else {
                        imgUsage["Crop_Image"] = 1
                    }
                } else {
                    imgUsage["Crop_Image"] = 1
                }

                // The changed map reaches the repository only through this assignment.
                it.folderUsage = imgUsage
            }
        }
    }

    /**
     * Only true shows the tooltip on crop_btn and the finish_fwd icon; false just swaps in the
     * ic_tick_disabled icon.
     */
    fun updateCropButtonState(enabled: Boolean) {
        if (enabled) {
            ShowcaseUtils.showTooltip(
                this,
                binding.container,
                R.id.crop_btn,
                resources.getString(R.string.crop_edited_img),
                false,
                Tooltip.TooltipAlignment.CENTER,
                null,
                true,
                false
            )
            binding.cropBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_fwd, 0, 0)
        } else {
            binding.cropBtn.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_tick_disabled,
                0,
                0
            )
        }
    }

    fun showCropHandleFtue(x: Int, y: Int) {
        // The flag is set only when the tooltip is dismissed, so a tooltip that was shown but
        // never dismissed appears again. A coordinate equal to DEFAULT_VALUE on either axis means
        // no handle position is known.
        if (!PrefsCounter.getBoolean(this, "is_crop_handle_ftue_shown", false)
            && x != DEFAULT_VALUE && y != DEFAULT_VALUE
        ) {
            // Moves the 100 by 100 anchor view so the tooltip points near the handle. For x = 300
            // and y = 400, the margins become left 280 and top 350.
            val layoutParams =
                RelativeLayout.LayoutParams((100).toInt(), (100).toInt())
            layoutParams.leftMargin = (x.toFloat() - (20).toFloat()).toInt()
            layoutParams.topMargin = (y.toFloat() - (50).toFloat()).toInt()
            binding.crop.layoutParams = layoutParams
            ShowcaseUtils.showTooltip(
                this,
                binding.container,
                R.id.crop,
                resources.getString(R.string.tap_drag_crop),
                false,
                Tooltip.TooltipAlignment.END,
                object : ShowcaseListener {
                    override fun onShown(showcaseView: ShowcaseView?) {
                    }

                    override fun onDismissed(showcaseView: ShowcaseView?) {
                        PrefsCounter.putBoolean(
                            this@ImageEditActivity,
                            "is_crop_handle_ftue_shown",
                            true
                        )
                    }
                },
                true,
                false
            )
        }
    }

    fun cropImage() {
        // Without an output destination, the method returns before locking the controls.
        val uri = outputUri ?: return
        try {
            val cropView = binding.ivCropImage

            cropView.aspectRatioX = 0
            cropView.aspectRatioY = 0
            // The task gets the view, the destination and this activity, and runs on the view's
            // own executor. An exception while submitting is swallowed, and the controls are still
            // locked below.
            val cropForDensityTask = CropImageTask(cropView, uri, this)
            cropView.executor.submit(cropForDensityTask)
        } catch (e: Exception) {
        }
        disableControlsTemporarily()
    }

    // ==============================
    // LIFECYCLE
    // ==============================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's root must be a ConstraintLayout, since it is cast that way below and used
        // as both the binding root and the tooltip container.
        val view = layoutInflater.inflate(2131558433, null, false)

        // Finds a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Several views are looked up only to prove they are present; requireView throws with the
        // resource name when any of them is missing.
        requireView<AppBarLayout>(2131361928)
        val closeIcon = requireView<ImageView>(R.id.closeIcon)
        val saveBtn = requireView<LokalMaterialButton>(R.id.save_btn)
        val doneBtn = requireView<LokalMaterialButton>(R.id.doneBtn)
        val ivCropImage = requireView<CropImageView>(2131362228)
        requireView<RelativeLayout>(2131362229)
        val crop = requireView<View>(R.id.crop)
        RadioItemBinding2.bind(requireView<View>(2131362651))
        val container = view as ConstraintLayout
        requireView<RecyclerView>(2131363177)
        requireView<TextView>(2131363378)
        requireView<Toolbar>(2131363391)
        val rotateLeft = requireView<TextView>(R.id.rotate_left)
        val rotateRight = requireView<TextView>(R.id.rotate_right)
        val cropBtn = requireView<TextView>(R.id.crop_btn)
        binding = CropBinding(
            container, closeIcon, saveBtn, doneBtn, ivCropImage,
            crop, container, rotateLeft, rotateRight, cropBtn
        )
        // The content view is set only after every required view has been found, so a missing view
        // fails before anything is shown.
        setContentView(container)
        analytics.sourcePage = "profile_creation_photo_upload"
        binding.rotateLeft.setOnClickListener(this)
        binding.rotateRight.setOnClickListener(this)
        binding.cropBtn.setOnClickListener(this)
        binding.doneBtn.setOnClickListener(this)
        binding.saveBtn.setOnClickListener(this)
        binding.closeIcon.setOnClickListener(this)
        // The crop view reports handle positions back to this activity through CropHandleCallback.
        binding.ivCropImage.setCropHandleCallback(this)

        // The permission request comes last, after the listeners are wired, and
        // ImageEditStartHandler receives this activity.
        bannerController.requestPermissions(false, false, ImageEditStartHandler(this))
    }

    companion object {
        /**
         * Marks a coordinate as not known in showCropHandleFtue; a handle at 0 on either axis
         * counts as not known.
         */
        const val DEFAULT_VALUE = 0
    }
}
