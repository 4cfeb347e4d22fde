package lokal.libraries.common.utils.image_crop

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity

/**
 * Stand-in for the crop view library's save task (the library is not served): writes the cropped
 * picture to the uri in the view's format, then, on the main thread, puts the saved picture in
 * place of the one edited in the editor's list and moves one folder count to the crop folder.
 * In crop-only mode the editor then finishes with the result.
 */
class CropBitmapTask(
    private val view: CropImageView,
    private val bitmap: Bitmap,
    private val uri: Uri?,
    private val activity: ImageEditActivity
) : Runnable {
    override fun run() {
        try {
            view.context.contentResolver.openOutputStream(uri!!).use { out ->
                if (out == null || !bitmap.compress(view.compressFormat, 100, out)) throw IllegalStateException("not saved: $uri")
            }
            view.uiHandler.post {
                val images = activity.selectedImages
                val index = activity.rotationCount
                if (images != null && index in images.indices) {
                    val edited = images[index]
                    images[index] = edited.copy(path = uri.toString(), uri = uri.toString(), isEdited = true)
                    activity.editedImageCount++
                    activity.incrementUsageCount(File(Uri.parse(edited.path).path ?: "").parentFile?.name ?: "")
                }
                activity.updateCropButtonState(false)
                if (activity.isCropOnly) activity.completeEditing()
            }
        } catch (e: Exception) {
            CropImageView.reportError(view, activity, e)
        }
    }
}
