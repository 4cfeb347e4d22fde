// Stand-in for the in-app messaging SDK's container style (the SDK is not served by any registry):
// the margin the copied nudge builder reads.
package inapp.style

/** Margins of a nudge's outer container, in percent of the screen's width (left, right) and height (top, bottom). */
class Margin(val left: Double, val right: Double, val top: Double, val bottom: Double)

/** Style of a nudge's outer container. */
class PrimaryContainerStyle(val margin: Margin)
