/*
 * Stroke is a PaintStyle value that holds a width, miter limit, cap and join. The constructor
 * resolves the mask defaults once, so the fields always hold final values. equals, hashCode and
 * toString are all built from those four fields.
 */
package ui.graphics.draw

import formatting.LocationFormatter
import hashing.StringBuilderAppender
import strokes.StrokeJoinTypes
import inapp.TextModule

// Set bits of mask select the default miter, cap and join.
class Stroke(width: Float, miter: Float, cap: Int, join: Int, mask: Int) : PaintStyle() {

    @JvmField
    val width: Float = width

    /**
     * Bit 2 of the mask replaces the miter limit with 4.0.
     */
    @JvmField
    val miter: Float = if ((mask and 2) != 0) 4.0f else miter

    /**
     * Bit 4 sets cap 0 and bit 8 sets join 0; the width never has a default.
     */
    @JvmField
    val cap: Int = if ((mask and 4) != 0) 0 else cap

    @JvmField
    val join: Int = if ((mask and 8) != 0) 0 else join

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Stroke) {
            return false
        }
        // Width and miter use float ==, so the cap and join are checked only after both numbers
        // match.
        if (this.width == other.width && this.miter == other.miter) {
            if (!LocationFormatter.equalsValue(this.cap, other.cap)) {
                return false
            }
            if (!StrokeJoinTypes.equalsValue(this.join, other.join)) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Each field is folded in with factor 31, starting from the width's hash.
        val i = this.width.hashCode() * 31
        val b = StringBuilderAppender.mixHash(this.miter, i, 31)
        val b1 = TextModule.mixHash(this.cap, b, 31)
        return TextModule.mixHash(this.join, b1, 31) + 0
    }

    override fun toString(): String {
        val builder = StringBuilder("Stroke(width=").append(this.width).append(", miter=").append(this.miter)
            .append(", cap=")
        val cap = this.cap
        val builder1 = builder.append(
            if (LocationFormatter.equalsValue(cap, 0)) "Butt"
            else if (LocationFormatter.equalsValue(cap, 1)) "Round"
            else if (LocationFormatter.equalsValue(cap, 2)) "Square"
            else "Unknown"
        ).append(", join=")
        val join = this.join
        var s = "Unknown"
        if (StrokeJoinTypes.equalsValue(join, 0)) {
            s = "Miter"
        } else if (StrokeJoinTypes.equalsValue(join, 1)) {
            s = "Round"
        } else if (StrokeJoinTypes.equalsValue(join, 2)) {
            s = "Bevel"
        }
        // The printed pathEffect is always null, because Stroke keeps none. Codes outside 0 to 2
        // print as "Unknown".
        return builder1.append(s).append(", pathEffect=").append(null as Any?).append(')').toString()
    }
}
