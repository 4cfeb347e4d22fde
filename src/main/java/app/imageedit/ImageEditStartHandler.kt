/*
 * Starts the image edit screen as a callback that receives a permission result. When permission is
 * granted, it checks the intent action. It then copies the selected images, the start index and
 * the crop-only flag into the activity, and sets the crop mode. After that it logs a screen view
 * and hands the chosen image to the crop view's executor to load. A denied permission, a wrong
 * action or an empty image list finishes the activity.
 */
package app.imageedit

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.home.events.AnalyticsEventBuilder
import app.ui.binding.rotateButton
import java.io.File
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity
import lokal.libraries.common.utils.image_crop.CropImageView
import lokal.libraries.common.utils.image_crop.LoadImageRunnable

class ImageEditStartHandler(private val activity: ImageEditActivity) : (Boolean) -> Unit {

    override fun invoke(permission: Boolean) {
        when {
            permission -> {
                val intent = activity.intent
                // Only this exact action opens the editor, and a missing or different action
                // closes the activity.
                if (TextUtils.isEmpty(intent.action) || !"get.lokal.hyderabadmatrimony.imageedit.ACTION_VIEW".equals(intent.action)) {
                    activity.finish()
                } else {
                    activity.selectedImages = intent.getParcelableArrayListExtra("previous selected items")
                    // rotationCount is used from here on as the index into selectedImages, and -1
                    // means no position was passed.
                    activity.rotationCount = intent.getIntExtra("edit_image_position", -1)
                    activity.isCropOnly = intent.getBooleanExtra("intent_edit_profile_pic_extra", false)
                    if (intent.getIntExtra("submission_category_id", -1) == 1) {
                        activity.binding.cropImageView.setCropMode(CropImageView.CropMode.SQUARE)
                    }
                    // Crop-only mode also forces square cropping and hides the rotate button after
                    // removing its listener, so the image cannot be rotated.
                    if (activity.isCropOnly) {
                        activity.binding.cropImageView.setCropMode(CropImageView.CropMode.SQUARE)
                        activity.binding.rotateButton.visibility = View.GONE
                        activity.binding.rotateButton.setOnClickListener(null)
                    }
                    val imageList = activity.selectedImages
                    if (imageList == null || imageList.size <= 0) {
                        activity.finish()
                    } else {
                        // Without a given position, start at the first image not edited yet
                        if (activity.rotationCount == -1) {
                            for (index in imageList.indices) {
                                if (!imageList[index].isEdited) {
                                    activity.rotationCount = index
                                    break
                                }
                            }
                            // Every image is already edited, so nothing is loaded and the activity
                            // is left open rather than finished.
                            if (activity.rotationCount == -1) {
                                return
                            }
                        }
                        try {
                            // The logged position is one-based, so index 2 in a list of 5 images
                            // logs position 3 and image_count 5.
                            val position = (activity.rotationCount + 1).toString()
                            val imageCount = imageList.size.toString()
                            val screenEventBuilder = AnalyticsEventBuilder()
                            val screenParams = screenEventBuilder.bundle
                            screenEventBuilder.setImagePosition(position)
                            screenParams.putString("image_count", imageCount)
                            activity.analytics.logEvent(
                                AnalyticsEventBuilder()
                                    .addParams(screenParams)
                                    .setScreenName("image_edit_screen")
                                    .bundle,
                                "viewed_edit_screen"
                            )
                            val imageUri = imageList[activity.rotationCount].path
                            val uri = Uri.parse(imageUri)
                            activity.outputUri = when {
                                // From API 29 the parsed path is used as it is, and older versions
                                // treat it as a file path wrapped in a file Uri.
                                Build.VERSION.SDK_INT >= 29 -> uri
                                else -> Uri.fromFile(File(uri.toString()))
                            }
                            activity.updateCropButtonState(false)
                            val cropImageView = activity.binding.cropImageView
                            cropImageView.setInitialFrameScale(0f)
                            cropImageView.executor.submit(LoadImageRunnable(cropImageView, activity.outputUri, activity))
                        } catch (e: Exception) {
                            // Any exception in this block, such as an index past the end of the
                            // list, shows a generic error toast and leaves the activity open.
                            Toast.makeText(activity, activity.resources.getString(R.string.label_something_went_wrong), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            else -> {
                Toast.makeText(activity, activity.getString(R.string.gallery_permission_successful), Toast.LENGTH_SHORT).show()
                activity.finish()
            }
        }
    }
}
