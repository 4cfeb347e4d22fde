package toast

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import android.widget.Toast
import java.io.File
import java.io.IOException

/** Short toasts shown from anywhere with a context. */
object ToastUtils {
    @JvmStatic
    fun show(context: Context?, text: String?) {
        context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** A short toast placed at [gravity] (Gravity flags), such as the bottom of the screen. */
    @JvmStatic
    fun showToastWithGravity(context: Context?, gravity: Int, text: String?) {
        context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).apply { setGravity(gravity, 0, 0) }.show()
    }

    /** The same short toast, under the name the other-profile screen calls. */
    @JvmStatic
    fun showToast(context: Context?, text: String?) = show(context, text)

    /** A short toast drawn by [layout] (its text already set); [text] is what accessibility reads. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showCustomToast(context: Context?, text: String?, layout: View) {
        context ?: return
        Toast(context).apply {
            view = layout
            duration = Toast.LENGTH_SHORT
            layout.contentDescription = text
        }.show()
    }

    /** A new empty JPEG in the app's pictures folder, for the camera to write into. */
    @JvmStatic
    fun createImageFile(context: Context?): File {
        val dir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: throw IOException("no storage")
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir)
    }

    /** The authority of the app's FileProvider (manifest). */
    @JvmStatic
    fun getAuthority(context: Context): String = context.packageName + ".fileprovider"

    /** Tells the media scanner about a new picture so the gallery lists it. */
    @JvmStatic
    fun addToGallery(context: Context?, path: String?) {
        if (context == null || path == null) return
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** Deletes a file the app made in its pictures folder ([folder] is the public name it is shown under). */
    @JvmStatic
    fun deleteFile(context: Context?, folder: String?, name: String?) {
        val dir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return
        if (name != null) File(dir, name).delete()
    }
}
