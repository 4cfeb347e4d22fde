/*
 * Translates integer cap and join codes into Android Paint enum values, testing each code against
 * 0, 1 and 2 through helper matchers and falling back to the first constant whenever none of the
 * matchers returns true.
 */
package app.text.span

import android.graphics.Paint
import format.LocationFormatter
import stroke.StrokeJoinTypes

object PaintEnums {
    fun toCap(cap: Int): Paint.Cap {
        return if (LocationFormatter.matches(cap, 0)){
            Paint.Cap.BUTT
        } else if (LocationFormatter.matches(cap, 1)){
            Paint.Cap.ROUND
        } else if (LocationFormatter.matches(cap, 2)){
            Paint.Cap.SQUARE
        } else {
            // Unmatched codes, such as 7, fall back to BUTT, the same result as code 0.
            Paint.Cap.BUTT
        }
    }

    fun toJoin(join: Int): Paint.Join {
        return if (StrokeJoinTypes.matches(join, 0)) {
            Paint.Join.MITER
        } else if (StrokeJoinTypes.matches(join, 1)){
            Paint.Join.ROUND
        } else if (StrokeJoinTypes.matches(join, 2)){
            Paint.Join.BEVEL
        } else {
            // Unmatched codes fall back to MITER, the same result as code 0.
            Paint.Join.MITER
        }
    }
}
