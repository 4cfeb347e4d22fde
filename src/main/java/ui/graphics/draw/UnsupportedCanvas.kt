/*
 * Provides a Canvas on which every operation, including save, restore and clipping, throws
 * UnsupportedOperationException. It holds no state, so the one shared INSTANCE can stand wherever
 * a Canvas is required but nothing should be drawn. Any drawing that reaches it fails on the first
 * call instead of being silently dropped.
 */
package ui.graphics.draw

import geometry.Rect
import graphics.Canvas
import graphics.ImageBitmap
import graphics.Paint
import graphics.Path

// A canvas that rejects every operation.
class UnsupportedCanvas : Canvas {

    /**
     * Clip calls throw too, so this canvas cannot even be set up before drawing.
     */
    override fun clipPath(path: Path, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(image: ImageBitmap, topLeftOffset: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(start: Long, end: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(radius: Float, center: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    /**
     * save and restore fail as well, so code that brackets its drawing with them stops at the
     * first save.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * Z-ordering toggles are rejected like drawing calls.
     */
    override fun enableZ() {
        throw UnsupportedOperationException()
    }

    override fun disableZ() {
        throw UnsupportedOperationException()
    }

    /**
     * Matrix changes, like translate and scale, are never applied.
     */
    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun resetClip() {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: Path, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun saveLayer(bounds: Rect, paint: Paint) {
        throw UnsupportedOperationException()
    }

    companion object {
        /**
         * A single shared instance is enough because the class has no fields and every method only
         * throws.
         */
        @JvmField
        val INSTANCE: UnsupportedCanvas = UnsupportedCanvas()
    }
}
