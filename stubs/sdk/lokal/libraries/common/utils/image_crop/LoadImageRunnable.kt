package lokal.libraries.common.utils.image_crop

import android.graphics.BitmapFactory
import android.net.Uri
import callback.CropCallback

/**
 * Stand-in for the crop view library's loader (the library is not served): decodes the picture at
 * the uri and shows it in the view on its main-thread handler.
 */
class LoadImageRunnable(
    private val view: CropImageView,
    private val uri: Uri?,
    private val callback: CropCallback?
) : Runnable {
    override fun run() {
        try {
            val bitmap = view.context.contentResolver.openInputStream(uri!!).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("not a picture: $uri")
            view.sourceUri = uri
            view.uiHandler.post { view.setImageSource(bitmap) }
        } catch (e: Exception) {
            CropImageView.reportError(view, callback, e)
        }
    }
}
