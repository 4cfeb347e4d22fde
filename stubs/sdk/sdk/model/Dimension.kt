// Stand-in for the in-app messaging SDK's size model (the SDK is not served by any registry).
package sdk.model

/** A width and height in pixels. */
class Dimension(val width: Int, val height: Int) {
    override fun toString() = "Dimension(width=$width, height=$height)"
}
