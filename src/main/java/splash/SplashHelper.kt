package splash

/**
 * Holds the splash animation state. While [isAnimating] is true the system splash stays up and
 * navigation waits; the callback set with [setSplashCallback] runs once when it turns false.
 */
class SplashHelper {
    private var splashCallback: Runnable? = null

    var isAnimating: Boolean = false
        set(value) {
            field = value
            if (!value) {
                // The animation ended (or the fallback timer fired): run the waiting navigation once.
                val callback = splashCallback
                splashCallback = null
                callback?.run()
            }
        }

    /** True while an animation is running that navigation has to wait for. */
    fun isAnimationBinded(): Boolean = isAnimating

    fun setSplashCallback(callback: Runnable) {
        if (isAnimating) {
            splashCallback = callback
        } else {
            callback.run()
        }
    }
}
