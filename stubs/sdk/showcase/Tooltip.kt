package showcase

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Stand-in for the showcase library's tooltip (the library is not served): a rounded box holding
 * either a text or a custom view, drawn in one colour.
 */
class Tooltip private constructor(context: Context) {
    enum class Alignment { START, CENTER, END }

    /** The same sides under the name the image editor's tooltips give them. */
    enum class TooltipAlignment { START, CENTER, END }

    val tooltipView = TooltipView(context)

    /** The tooltip's box; [childView] is the custom view once set, else its own text. */
    class TooltipView(context: Context) : FrameLayout(context) {
        private val background = GradientDrawable()
        var childView: View = TextView(context)
            private set
        var align: Alignment = Alignment.START
            private set

        init {
            setBackground(background)
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(childView)
        }

        fun setCustomView(view: View) {
            removeAllViews()
            childView = view
            addView(view)
        }

        fun setText(text: CharSequence) {
            (childView as? TextView)?.text = text
        }

        fun setTextColor(color: Int) {
            (childView as? TextView)?.setTextColor(color)
        }

        fun setAlign(alignment: Alignment) {
            align = alignment
        }

        fun setColor(color: Int) {
            background.setColor(color)
        }

        fun setCorner(radius: Int) {
            background.cornerRadius = radius.toFloat()
        }
    }

    companion object {
        @JvmStatic
        fun make(context: Context): Tooltip = Tooltip(context)
    }
}
