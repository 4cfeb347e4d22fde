package lokal.libraries.common.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image loading for list cells: the picture at a URL, with a placeholder while it loads and when
 * it fails.
 */
object ImageUtils {

    /** False for a missing context or a finishing or destroyed activity, where Glide would throw. */
    @JvmStatic
    fun isValidContext(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        return true
    }

    /** Shows the picture at url in imageView; without a valid context only the placeholder. */
    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView, placeholderRes: Int) {
        if (!isValidContext(context)) {
            imageView.setImageResource(placeholderRes)
            return
        }
        Glide.with(context!!)
            .load(url)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .into(imageView)
    }

    /**
     * Downloads the picture at url into the cache and returns a content Uri other apps may read
     * (for share intents). Blocking: call off the main thread.
     */
    @JvmStatic
    fun getImageUri(context: Context, url: String?): Uri? = try {
        val downloaded = Glide.with(context).asFile().load(url).submit().get()
        val dir = File(context.cacheDir, "shared_images").apply { mkdirs() }
        val file = File(dir, "shared_image.jpg")
        downloaded.copyTo(file, overwrite = true)
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    } catch (e: Exception) {
        // The share then goes out as text only.
        null
    }
}
