/*
 * Wraps a node's invalidateDraw as a plain callback that requests a redraw.
 */
package ripple

import androidx.compose.ui.node.invalidateDraw

internal class InvalidateRippleAction(private val node: PlatformRippleNode) : () -> Unit {

    override fun invoke() {
        node.invalidateDraw()
    }
}
