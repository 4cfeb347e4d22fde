/*
 * A Lottie failure listener that hides the given animation view and prints the error's stack
 * trace.
 */
package app.helppage.ui

import com.airbnb.lottie.LottieListener
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class HideOnErrorListener(private val animationView: LottieAnimationView) :
    LottieListener<Throwable> {

    override fun onResult(error: Throwable) {
        animationView.visibility = View.GONE
        error.printStackTrace()
    }
}
