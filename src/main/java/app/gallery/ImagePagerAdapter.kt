/*
 * Pages through a list of Image entries, one ZoomPanImageView per page, for a
 * CustomSwipeableViewPager. f inflates a page, loads its URL or shows a placeholder, adds the page
 * to the container and returns the view itself as the page key. g matches a key by identity, a
 * removes it from the container, and c reports the page count. Each page's zoom listener turns the
 * pager's swiping on or off.
 */
package app.gallery

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import java.util.ArrayList
import lokal.libraries.common.api.datamodels.posts.Image
import lokal.libraries.common.ui.views.ZoomPanImageView
import lokal.libraries.common.ui.widgets.CustomSwipeableViewPager
import lokal.libraries.common.utils.ContextUtils

class ImagePagerAdapter(
    val context: Activity,
    val images: ArrayList<Image>,
    val pager: CustomSwipeableViewPager
) : b4.a_2() {

    override fun c(): Int {
        return images.size
    }

    override fun g(
        view: View,
        obj: Any
    ): Boolean {
        return view === obj
    }

    override fun a(viewGroup: ViewGroup, obj: Any) {
        viewGroup.removeView(obj as? View)
    }

    override fun f(
        container: ViewGroup,
        position: Int
    ): Any {
        val layoutInflater = LayoutInflater.from(context)
        val inflate = layoutInflater.inflate(R.layout.zoom_pan_image, container, false)
            ?: throw NullPointerException("rootView")
        val zoomPanImageView = inflate as ZoomPanImageView
        var url: String? = images[position].image
        if (!ContextUtils.canLoadImage(context)) {
            // When ContextUtils.canLoadImage is false, the placeholder is set directly and no
            // request is started.
            zoomPanImageView.setImageResource(R.drawable.ic_placeholder_dark)
        } else {
            // An empty URL is turned into null, so an empty string and a missing URL reach the
            // image request the same way.
            if (url != null && url.isEmpty()) {
                url = null
            }
            @Suppress("UNCHECKED_CAST")
            val placeholder = (Glide.with(context) as zf.d_2)
                .t()
                .T(url) as zf.c_2<Bitmap>
            val requestOptions = z5.g_2()
            val crossFade = K5.c_2(300)
            val transitionOptions = K5.b_2(crossFade)
            requestOptions.a = transitionOptions
            placeholder.a0(requestOptions)
                .Z(R.drawable.ic_placeholder_dark)
                .X(R.drawable.ic_placeholder_dark)
                .Y()
                .O(zoomPanImageView)
        }
        // Paging is only allowed while the image is not zoomed in
        zoomPanImageView.setZoomChangeListener(object : OnZoomChangeListener {
            override fun onZoomChanged(level: Float) {
                // A level of 1.0 keeps paging on; 1.5 turns it off until the image is zoomed back
                // to 1.0 or less.
                pager.setPagingEnabled((level <= 1.0f))
            }
        })
        container.addView(zoomPanImageView)
        return zoomPanImageView
    }

    interface OnZoomChangeListener {
        fun onZoomChanged(f: Float)
    }
}
