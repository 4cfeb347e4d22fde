/*
 * Applies a fill or stroke drawing style to spanned text: each time the text is drawn,
 * updateDrawState rewrites the TextPaint's style and, for a stroke, its width, miter, join, cap
 * and path effect from the held PaintStyle, mapping the integer join and cap codes through
 * PaintEnums.
 */
package app.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import ui.graphics.draw.FillStyle
import ui.graphics.draw.PaintStyle
import ui.graphics.draw.Stroke

class PaintStyleSpan(val style: PaintStyle) : CharacterStyle(), UpdateAppearance{
    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) {
            return
        }
        // FillStyle is compared by equality and returns early, leaving any stroke width, join or
        // cap already on the paint untouched.
        if(style == FillStyle){
            paint.style = Paint.Style.FILL
            return
        }
        // A style that is neither FillStyle nor a Stroke leaves the paint unchanged.
        when(style){
            is Stroke -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                paint.strokeJoin = PaintEnums.toJoin(style.join)
                paint.strokeCap = PaintEnums.toCap(style.cap)
                // Clearing the path effect keeps a dash or other effect set earlier on the shared
                // paint from carrying into stroked text.
                paint.pathEffect = null
            }
        }
    }
}
