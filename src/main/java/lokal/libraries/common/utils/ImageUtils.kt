package lokal.libraries.common.utils

import android.app.Activity
import android.content.Context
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
}
