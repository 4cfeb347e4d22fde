package showcase

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import targets.ViewTarget

/**
 * Stand-in for the showcase library's overlay (the library is not served): over the activity's
 * content it shows its tooltip beside the target view, on a tinted background, after a delay.
 * With block-all it takes every touch; a tap closes it. A single-shot showcase is shown once: its
 * store remembers it.
 */
class ShowcaseView(private val activity: Activity) : FrameLayout(activity) {
    var target: ViewTarget? = null
        private set
    var tooltip: Tooltip? = null
    var singleShot = false
    var shotStore: ShotStateStore? = null
    var blockAll = false
    var animate = false
    var delayMillis = 0L
    var listener: ShowcaseListener? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setTarget(viewTarget: ViewTarget) {
        target = viewTarget
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) hide()
        return blockAll || super.onTouchEvent(event)
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        listener?.onDismissed(this)
    }

    internal fun showNow() {
        if (singleShot && shotStore?.hasShot() == true) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val box = tooltip?.tooltipView ?: return
        (box.parent as? ViewGroup)?.removeView(box)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = when (box.align) {
            Tooltip.Alignment.START -> Gravity.START
            Tooltip.Alignment.CENTER -> Gravity.CENTER_HORIZONTAL
            Tooltip.Alignment.END -> Gravity.END
        }
        // The tooltip sits just below its target.
        val anchor = target?.view
        if (anchor != null) {
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            params.topMargin = location[1] + anchor.height
            if (box.align == Tooltip.Alignment.START) params.leftMargin = location[0]
        }
        addView(box, params)
        content.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (animate) {
            alpha = 0f
            animate().alpha(1f).start()
        }
        if (singleShot) shotStore?.storeShot()
        listener?.onShown(this)
    }

    /** Builds a showcase that shows its tooltip; [type] and [shouldAutoDismiss] are kept as given. */
    class TooltipBuilder(activity: Activity) {
        val showcaseView = ShowcaseView(activity)
        var type = 0
        var shouldAutoDismiss = true

        fun show(): ShowcaseView {
            val view = showcaseView
            Handler(Looper.getMainLooper()).postDelayed({ view.showNow() }, view.delayMillis)
            return view
        }
    }

    companion object {
        @JvmStatic
        fun setTooltip(view: ShowcaseView, tooltip: Tooltip) {
            view.tooltip = tooltip
        }

        @JvmStatic
        fun setDefaults(view: ShowcaseView) {
            view.blockAll = false
            view.animate = false
            view.delayMillis = 0L
        }

        @JvmStatic
        fun setBlockAll(view: ShowcaseView) {
            view.blockAll = true
        }

        @JvmStatic
        fun withAnimation(view: ShowcaseView) {
            view.animate = true
        }

        @JvmStatic
        fun withBackground(view: ShowcaseView, color: Int) {
            view.setBackgroundColor(color)
        }

        @JvmStatic
        fun setDelay(view: ShowcaseView, delay: Long) {
            view.delayMillis = delay
        }

        /** Reads the store: a single-shot showcase already shown stays hidden. */
        @JvmStatic
        fun updateSingleShot(view: ShowcaseView) {
            if (view.singleShot && view.shotStore?.hasShot() == true) view.visibility = View.GONE
        }
    }
}
