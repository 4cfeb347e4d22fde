/*
 * Crops an image off the UI thread and then finishes on the UI thread through the cropping view's
 * handler. run marks the view as cropping, optionally swaps in a new source uri, crops the bitmap,
 * and posts a block to the UI thread. That block either submits a CropBitmapTask to save the
 * result or ends the edit, logs crop analytics, and redraws if needed. Failures from the
 * background part go to CropImageView.reportError, and isCropping is cleared in finally as soon as
 * the UI block is queued, before that block has run.
 */
package lokal.libraries.common.utils.image_crop

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import app.home.events.AnalyticsEventBuilder
import callback.CropCallback
import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity
import lokal.feature.matrimony.R

internal class CropImageTask internal constructor(
    private val cropImageView: CropImageView,
    private val uri: Uri?,
    private val callback: CropCallback?
) : Runnable {
    override fun run() {
        try {
            cropImageView.isCropping.set(true)
            // A null uri keeps whatever source the view already holds.
            if (uri != null) {
                cropImageView.sourceUri = uri
            }
            val bitmap = CropImageView.cropBitmap(cropImageView)
            cropImageView.uiHandler.post(Runnable {
                if (callback != null) {
                    // Crop area or angle changed: save the cropped bitmap to a new output uri
                    if (cropImageView.croppedHeight != cropImageView.originalWidth || cropImageView.originalHeight != cropImageView.croppedWidth || cropImageView.angle > 0) {
                        val croppedBitmap = bitmap
                        // The callback is expected to be an ImageEditActivity; the cast throws for
                        // any other CropCallback.
                        val imageEditActivity = callback as ImageEditActivity
                        try {
                            // The output location comes from the activity's current output path,
                            // and saving is handed to the editor's own crop view and executor.
                            val savedUri = imageEditActivity.createCropOutputUri(imageEditActivity.outputUri?.path)
                            val editorCropView = imageEditActivity.binding.cropImageView
                            imageEditActivity.compressFormat?.let {
                                editorCropView.setCompressFormat(it)
                            }
                            editorCropView.executor.submit(CropBitmapTask(editorCropView, croppedBitmap, savedUri, imageEditActivity))
                        } catch (e: Exception) {
                            // Creating the output uri or submitting the save task can throw; the
                            // user then sees a long toast instead of a save.
                            Toast.makeText(imageEditActivity, imageEditActivity.getResources().getString(R.string.unable_to_save_image), 1).show()
                        }
                    } else {
                        val imageEditActivity = callback as ImageEditActivity
                        // With no size change and no rotation nothing is written, so the activity
                        // only updates its crop button state and, in crop-only mode, finishes
                        // editing at once.
                        imageEditActivity.updateCropButtonState(false)
                        if (imageEditActivity.isCropOnly) {
                            imageEditActivity.completeEditing()
                        }
                    }
                    // Requiring all four sizes to be positive keeps both percentages finite;
                    // otherwise no analytics are sent.
                    if (cropImageView.croppedWidth > 0 && cropImageView.croppedHeight > 0 && cropImageView.originalHeight > 0 && cropImageView.originalWidth > 0) {
                        val imageEditActivity = callback as ImageEditActivity
                        try {
                            val croppedWidth = cropImageView.croppedWidth.toFloat()
                            val originalHeight: Int = cropImageView.originalHeight
                            // For example croppedWidth 540 and originalHeight 1080 give "50.0".
                            val heightPercent = (croppedWidth / originalHeight.toFloat() * 100.0f).toString()
                            val widthPercent = (cropImageView.croppedHeight.toFloat() / cropImageView.originalWidth.toFloat() * 100.0f).toString()
                            // Reported as a count that starts at 1, so zero rotations logs "1".
                            val position = (imageEditActivity.rotationCount + 1).toString()
                            val positionBundle = Bundle()
                            positionBundle.putString("position", position)
                            val originalWidthText = cropImageView.originalWidth.toString()
                            val originalHeightText = originalHeight.toString()
                            val croppedHeightText = cropImageView.croppedHeight.toString()
                            val croppedWidthText = cropImageView.croppedWidth.toString()
                            val analyticsEventBuilder = AnalyticsEventBuilder()
                            analyticsEventBuilder.addBundle(positionBundle)
                            val params = analyticsEventBuilder.bundle
                            params.putString("original_width", originalWidthText)
                            params.putString("original_height", originalHeightText)
                            params.putString("cropped_height", croppedHeightText)
                            params.putString("cropped_width", croppedWidthText)
                            params.putString("cropped_image_height_percent", heightPercent)
                            params.putString("cropped_image_width_percent", widthPercent)
                            val eventBuilder = AnalyticsEventBuilder()
                            eventBuilder.addBundle(params)
                            eventBuilder.screenName("image_edit_screen")
                            // Any exception while building or sending this event is swallowed, so
                            // analytics never blocks the crop flow.
                            imageEditActivity.analytics.trackEvent(eventBuilder.bundle, "tap_save")
                        } catch (ignored: Exception) {
                        }
                    }
                }
                // Runs whether or not a callback was given.
                if (cropImageView.needsInvalidate) {
                    cropImageView.invalidate()
                }
            })
        } catch (e: Exception) {
            CropImageView.reportError(cropImageView, callback, e)
        } finally {
            cropImageView.isCropping.set(false)
        }
    }
}
