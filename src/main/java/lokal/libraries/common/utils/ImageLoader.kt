package lokal.libraries.common.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads a picture into a view; the placeholder shows while it loads and when the URL is empty. */
object ImageLoader {
    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
        if (url.isNullOrEmpty()) {
            imageView.setImageResource(placeholder)
            return
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
