package lokal.libraries.common.utils.image_crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import callback.CropCallback
import callbacks.CropHandleCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stand-in for the crop view library the app vendors (it is neither in the tree nor served): shows
 * the picture turned by [angle], with a crop frame over it (free, or square in [CropMode.SQUARE])
 * whose nearest corner follows a drag; [cropBitmap] cuts the turned picture to the frame. Loading,
 * cropping and saving run on [executor]; their results come back on [uiHandler].
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    enum class CropMode { FREE, SQUARE }

    enum class RotateDirection(val degrees: Int) { ROTATE_90D(90), ROTATE_M90D(-90) }

    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val uiHandler = Handler(Looper.getMainLooper())
    val isCropping = AtomicBoolean(false)
    var sourceUri: android.net.Uri? = null
    var needsInvalidate = true
    var aspectRatioX = 0
    var aspectRatioY = 0
    var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
        private set
    /** Clockwise quarter turns of the picture, in degrees (0, 90, 180 or 270). */
    var angle = 0
        private set
    var originalWidth = 0
    var originalHeight = 0
    var croppedWidth = 0
    var croppedHeight = 0
    var cropHandleCallback: CropHandleCallback? = null
        private set

    private var source: Bitmap? = null
    private var cropMode = CropMode.FREE
    private var frameScale = 1f
    /** The crop frame in fractions of the turned picture's width and height. */
    val frame = RectF(0f, 0f, 1f, 1f)
    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setCropMode(mode: CropMode) {
        cropMode = mode
        resetFrame()
    }

    /** The frame's starting size as a share of the picture; a share outside (0, 1] keeps it whole. */
    fun setInitialFrameScale(scale: Float) {
        frameScale = if (scale > 0f && scale <= 1f) scale else 1f
        resetFrame()
    }

    fun setCompressFormat(format: Bitmap.CompressFormat) {
        compressFormat = format
    }

    fun setCropHandleCallback(callback: CropHandleCallback?) {
        cropHandleCallback = callback
    }

    /** Shows a loaded picture, unturned, with a fresh frame (main thread). */
    fun setImageSource(bitmap: Bitmap) {
        source = bitmap
        angle = 0
        originalWidth = bitmap.width
        originalHeight = bitmap.height
        showTurned()
    }

    fun rotateImage(direction: RotateDirection) {
        angle = (angle + direction.degrees + 360) % 360
        showTurned()
    }

    private fun showTurned() {
        val bitmap = source ?: return
        setImageBitmap(turn(bitmap, angle))
        resetFrame()
    }

    private fun resetFrame() {
        val bitmap = source
        var width = frameScale
        var height = frameScale
        if (cropMode == CropMode.SQUARE && bitmap != null) {
            // A square frame on the turned picture: the shorter side's share on both sides.
            val turnedWidth = if (angle % 180 == 0) bitmap.width else bitmap.height
            val turnedHeight = if (angle % 180 == 0) bitmap.height else bitmap.width
            val side = minOf(turnedWidth, turnedHeight) * frameScale
            width = side / turnedWidth
            height = side / turnedHeight
        }
        frame.set((1f - width) / 2f, (1f - height) / 2f, (1f + width) / 2f, (1f + height) / 2f)
        invalidate()
    }

    /** The picture's rectangle on the view, as FIT_CENTER draws it. */
    private fun shownRect(): RectF? {
        val drawable = drawable ?: return null
        val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        imageMatrix.mapRect(rect)
        return rect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shown = shownRect() ?: return
        canvas.drawRect(
            shown.left + frame.left * shown.width(), shown.top + frame.top * shown.height(),
            shown.left + frame.right * shown.width(), shown.top + frame.bottom * shown.height(), framePaint
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val shown = shownRect() ?: return false
        if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_MOVE) return true
        val x = ((event.x - shown.left) / shown.width()).coerceIn(0f, 1f)
        val y = ((event.y - shown.top) / shown.height()).coerceIn(0f, 1f)
        // The corner nearest the finger follows it; the frame keeps at least a tenth each way.
        val moveLeft = x < frame.centerX()
        val moveTop = y < frame.centerY()
        if (moveLeft) frame.left = minOf(x, frame.right - 0.1f) else frame.right = maxOf(x, frame.left + 0.1f)
        if (moveTop) frame.top = minOf(y, frame.bottom - 0.1f) else frame.bottom = maxOf(y, frame.top + 0.1f)
        if (cropMode == CropMode.SQUARE) {
            val side = minOf(frame.width() * shown.width(), frame.height() * shown.height())
            if (moveLeft) frame.left = frame.right - side / shown.width() else frame.right = frame.left + side / shown.width()
            if (moveTop) frame.top = frame.bottom - side / shown.height() else frame.bottom = frame.top + side / shown.height()
        }
        invalidate()
        return true
    }

    companion object {
        private fun turn(bitmap: Bitmap, angle: Int): Bitmap {
            if (angle == 0) return bitmap
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /** Cuts the view's turned picture to its frame and records the sizes before and after. */
        @JvmStatic
        fun cropBitmap(view: CropImageView): Bitmap {
            val bitmap = view.source ?: throw IllegalStateException("no picture loaded")
            val turned = turn(bitmap, view.angle)
            val left = (view.frame.left * turned.width).toInt()
            val top = (view.frame.top * turned.height).toInt()
            val width = maxOf(1, (view.frame.width() * turned.width).toInt().coerceAtMost(turned.width - left))
            val height = maxOf(1, (view.frame.height() * turned.height).toInt().coerceAtMost(turned.height - top))
            view.originalWidth = bitmap.width
            view.originalHeight = bitmap.height
            view.croppedWidth = width
            view.croppedHeight = height
            return Bitmap.createBitmap(turned, left, top, width, height)
        }

        @JvmStatic
        fun reportError(view: CropImageView, callback: CropCallback?, e: Throwable) {
            Log.w("CropImageView", "crop failed for " + callback, e)
            view.isCropping.set(false)
        }
    }
}
