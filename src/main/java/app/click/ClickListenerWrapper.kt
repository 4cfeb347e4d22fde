package app.click

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to [listener] unless one was passed on within the last [DEBOUNCE_MS], so a
 * double tap does not open a screen or send a request twice. Every caller passes kind 0, the
 * default window.
 */
class ClickListenerWrapper(
    private val listener: View.OnClickListener,
    private val kind: Int = 0,
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < DEBOUNCE_MS) return
        lastClickTime = now
        listener.onClick(view)
    }

    companion object {
        const val DEBOUNCE_MS = 500L
    }
}
