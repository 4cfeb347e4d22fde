package lokal.libraries.common.ui.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image the user can pinch to zoom (1x to [MAX_SCALE]) and drag to pan while zoomed; a double
 * tap goes back to the whole image.
 */
class ZoomPanImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE) / scale
            scale *= factor
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (scale <= 1f) return false
            zoom.postTranslate(-dx, -dy)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoom.reset()
            scale = 1f
            scaleType = ScaleType.FIT_CENTER
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed the image keeps the gesture, so a pager around it does not swipe away.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    private fun apply() {
        if (scaleType != ScaleType.MATRIX) {
            // Start from the fitted image the user sees.
            val fitted = Matrix(imageMatrix)
            fitted.postConcat(zoom)
            zoom.set(fitted)
            scaleType = ScaleType.MATRIX
        }
        imageMatrix = zoom
    }

    companion object {
        const val MAX_SCALE = 4f
    }
}
