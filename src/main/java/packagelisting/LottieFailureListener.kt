package packagelisting

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import lokal.libraries.common.utils.ImageUtils

/**
 * A package listing's campaign animation that fails to load gives way to the static picture:
 * the animation is hidden and [fallbackUrl] is shown in [fallbackImage].
 */
class LottieFailureListener(
    private val context: Context,
    private val animationView: LottieAnimationView,
    private val fallbackUrl: String?,
    private val fallbackImage: AppCompatImageView,
) : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {
        animationView.visibility = View.GONE
        fallbackImage.visibility = View.VISIBLE
        ImageUtils.loadImage(context, fallbackUrl, fallbackImage, 0)
    }
}
