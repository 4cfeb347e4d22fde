/*
 * Rounds a ConstraintLayout by giving it an outline provider that draws a rounded rectangle at the
 * view's current size and by turning on outline clipping. Changing cornerRadius refreshes the
 * outline.
 */
package lokal.libraries.common.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout whose content is clipped to rounded corners of [cornerRadius] pixels.
 */
class RoundedCornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            // Without this, the outline keeps the old radius until something else invalidates it.
            invalidateOutline()
        }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }
}
