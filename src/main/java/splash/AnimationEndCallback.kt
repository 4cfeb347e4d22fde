package splash

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable

/**
 * Ends the splash wait when the animated window background finishes.
 */
class AnimationEndCallback(val helper: SplashHelper) : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        helper.isAnimating = false
    }
}
