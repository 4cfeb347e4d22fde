/*
 * Declares a drawing surface whose sizes, offsets and corner radii are Long values packing two
 * floats, with the first value (x or width) in the high 32 bits and the second in the low 32 bits.
 * Implementations supply the primitive draw calls and a DrawContext, and getSize and getCenter are
 * derived from that context each time they are called. The companion's static helpers stand in for
 * default arguments: the caller passes a bit mask, and each set bit swaps in a default, some of
 * which are computed from the current size.
 */
package ui.graphics.draw

import effects.PathEffect
import geometry.ColorValue
import graphics.Brush
import graphics.ColorFilter
import graphics.ImageBitmap
import graphics.Path
import unit.Density
import unit.LayoutDirection
import app.shared.ui.AppHelpers

interface DrawScope : Density {

    /**
     * Read fresh from the DrawContext on every call, so it follows any size change between draws.
     */
    fun getSize(): Long {
        return getDrawContext().getSize()
    }

    fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    // An implementation that does not draw with a filter quality draws through the overload
    // above, which takes none.
    fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    ) {
        // The filterQuality argument is dropped here. Only implementations that override this
        // overload honour it.
        drawImageRect(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter, blendMode)
    }

    fun getCenter(): Long {
        // The packed size is passed through AppHelpers.halvePackedFloats, again read fresh from
        // the context.
        return AppHelpers.halvePackedFloats(getDrawContext().getSize())
    }

    fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun drawPath(path: Path, color: Long, alpha: Float, style: PaintStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawLineWithBrush(
        brush: Brush,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun drawPathWithBrush(path: Path, brush: Brush, alpha: Float, style: PaintStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRect(color: Long, topLeft: Long, size: Long, alpha: Float, style: PaintStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRoundRectWithBrush(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun getLayoutDirection(): LayoutDirection

    fun drawRectWithBrush(brush: Brush, topLeft: Long, size: Long, alpha: Float, style: PaintStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: PaintStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * getSize and getCenter, and through them the default radius, center and rect sizes below, all
     * come from this context.
     */
    fun getDrawContext(): CanvasDrawScope.DrawContext

    fun drawImage(image: ImageBitmap, topLeft: Long, alpha: Float, style: PaintStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawCircle(color: Long, radius: Float, center: Long, alpha: Float, style: PaintStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    // The helpers below fill in default arguments; each set bit of mask marks an argument left at its default.
    companion object {
        @JvmStatic
        fun drawImageDefault(scope: DrawScope, image: ImageBitmap, colorFilter: ColorFilter?) {
            // A packed 0L is (0.0, 0.0), because all-zero bits are +0.0f, so the image is drawn at
            // the origin. Alpha is 1, the style is fill and the blend mode is 3.
            scope.drawImage(image, 0L, 1.0f, FillStyle.INSTANCE, colorFilter, 3)
        }

        @JvmStatic
        fun drawImageRectDefault(
            scope: DrawScope,
            image: ImageBitmap,
            srcOffset: Long,
            srcSize: Long,
            dstOffset: Long,
            dstSize: Long,
            alpha: Float,
            style: PaintStyle,
            colorFilter: ColorFilter?,
            blendMode: Int,
            filterQuality: Int,
            mask: Int
        ) {
            // No bit replaces srcSize, so it is always the caller's. Under bit 0x10 the
            // destination size copies it, which draws the region unscaled; for example, mask 0x30
            // gives dstSize = srcSize and alpha 1.0. colorFilter is passed through unchanged.
            scope.drawImageRect(
                image,
                if ((mask and 2) != 0) 0L else srcOffset,
                srcSize,
                if ((mask and 8) != 0) 0L else dstOffset,
                if ((mask and 0x10) != 0) srcSize else dstSize,
                if ((mask and 0x20) != 0) 1.0f else alpha,
                if ((mask and 0x40) != 0) FillStyle.INSTANCE else style,
                colorFilter,
                if ((mask and 0x100) != 0) 3 else blendMode,
                if ((mask and 0x200) != 0) 1 else filterQuality
            )
        }

        @JvmStatic
        fun drawCircleDefault(scope: DrawScope, color: Long, radius: Float, center: Long, style: PaintStyle, mask: Int) {
            // Under bit 2 the radius is half of ColorValue.getMinDimension of the current size, so
            // a result of 60 gives 30. Alpha, filter and blend mode are always 1, null and 3,
            // whatever the mask says.
            scope.drawCircle(
                color,
                if ((mask and 2) != 0) ColorValue.getMinDimension(scope.getSize()) / 2.0f else radius,
                if ((mask and 4) != 0) scope.getCenter() else center,
                1.0f,
                if ((mask and 0x10) != 0) FillStyle.INSTANCE else style,
                null,
                3
            )
        }

        @JvmStatic
        fun drawPathDefault(scope: DrawScope, path: Path, color: Long) {
            scope.drawPath(path, color, 1.0f, FillStyle.INSTANCE, null, 3)
        }

        // Subtracts two packed float pairs component by component.
        @JvmStatic
        fun subtractOffset(size: Long, offset: Long): Long {
            // The high halves hold the widths, so they are subtracted as floats. For example, size
            // (100, 60) minus offset (10, 20) gives (90, 40).
            val width = Float.fromBits((size shr 32).toInt()) - Float.fromBits((offset shr 32).toInt())
            val height = Float.fromBits((size and 0xffffffffL).toInt()) - Float.fromBits((offset and 0xffffffffL).toInt())
            // toLong sign-extends, so a negative height has its upper 32 bits set. The mask stops
            // those bits from being ORed over the width.
            return width.toRawBits().toLong() shl 32 or (height.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun drawRectDefault(
            scope: DrawScope,
            color: Long,
            topLeft: Long,
            size: Long,
            alpha: Float,
            colorFilter: ColorFilter?,
            mask: Int
        ) {
            // The offset is settled before the size so that a default size is measured from the
            // offset actually used. With size (100, 60), mask 4 and topLeft (10, 20), the rect is
            // (90, 40) and ends at the bottom-right corner.
            val offset = if ((mask and 2) != 0) 0L else topLeft
            // The style is always fill. Without bit 0x40 the blend mode passed is 0, because this
            // helper takes no blend-mode argument.
            scope.drawRect(
                color,
                offset,
                if ((mask and 4) != 0) subtractOffset(scope.getSize(), offset) else size,
                if ((mask and 8) != 0) 1.0f else alpha,
                FillStyle.INSTANCE,
                if ((mask and 0x20) != 0) null else colorFilter,
                if ((mask and 0x40) != 0) 3 else 0
            )
        }

        @JvmStatic
        fun drawLineDefault(scope: DrawScope, color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int, mask: Int) {
            // Only the cap can be defaulted, to 0 under 0x10. The path effect, alpha, filter and
            // blend mode are always null, 1, null and 3.
            scope.drawLine(color, start, end, strokeWidth, if ((mask and 0x10) != 0) 0 else cap, null, 1.0f, null, 3)
        }

        @JvmStatic
        fun drawRectWithBrushDefault(
            scope: DrawScope,
            brush: Brush,
            topLeft: Long,
            size: Long,
            alpha: Float,
            style: PaintStyle,
            mask: Int
        ) {
            val offset = if ((mask and 2) != 0) 0L else topLeft
            // Here the style can be supplied, while the filter and blend mode are fixed at null
            // and 3.
            scope.drawRectWithBrush(
                brush,
                offset,
                if ((mask and 4) != 0) subtractOffset(scope.getSize(), offset) else size,
                if ((mask and 8) != 0) 1.0f else alpha,
                if ((mask and 0x10) != 0) FillStyle.INSTANCE else style,
                null,
                3
            )
        }

        @JvmStatic
        fun drawRoundRectWithBrushDefault(
            scope: DrawScope,
            brush: Brush,
            topLeft: Long,
            size: Long,
            cornerRadius: Long,
            stroke: Stroke,
            mask: Int
        ) {
            val offset = if ((mask and 2) != 0) 0L else topLeft
            // Alpha is fixed at 1. The caller's Stroke is replaced by fill under bit 0x20, and the
            // size is defaulted the same way as in drawRectDefault.
            scope.drawRoundRectWithBrush(
                brush,
                offset,
                if ((mask and 4) != 0) subtractOffset(scope.getSize(), offset) else size,
                cornerRadius,
                1.0f,
                if ((mask and 0x20) != 0) FillStyle.INSTANCE else stroke,
                null,
                3
            )
        }

        @JvmStatic
        fun drawPathWithBrushDefault(scope: DrawScope, path: Path, brush: Brush, alpha: Float, stroke: Stroke, mask: Int) {
            // As in drawRectDefault, the blend mode is 0 unless bit 0x20 is set.
            scope.drawPathWithBrush(
                path,
                brush,
                if ((mask and 4) != 0) 1.0f else alpha,
                if ((mask and 8) != 0) FillStyle.INSTANCE else stroke,
                null,
                if ((mask and 0x20) != 0) 3 else 0
            )
        }
    }
}
