package packagelisting

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.bumptech.glide.Glide

/**
 * A plan screen's banner animation that could not load: the animation is hidden and the static
 * banner image at [fallbackUrl] is shown in its place.
 */
class LottieFailureListener(
    private val activity: Activity,
    private val lottieView: LottieAnimationView,
    private val fallbackUrl: String?,
    private val fallbackImage: AppCompatImageView,
) : LottieListener<Throwable> {
    override fun onResult(result: Throwable?) {
        // A screen already closing has nothing left to show the banner on.
        if (activity.isDestroyed) return
        lottieView.visibility = View.GONE
        fallbackImage.visibility = View.VISIBLE
        Glide.with(activity).load(fallbackUrl).into(fallbackImage)
    }
}
