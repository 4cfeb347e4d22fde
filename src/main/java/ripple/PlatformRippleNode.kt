/*
 * A modifier-node ripple that keeps the host view and ripple instance it uses, and gives the
 * ripple view back to the host when the node is detached.
 */
package ripple

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.invalidateDraw

internal class PlatformRippleNode(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Float,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha
) : RippleNode(interactionSource, bounded, radius, color, rippleAlpha), RippleHostKey {

    var rippleHostView: RippleHostView? = null
    var rippleInstance: RippleInstance? = null

    /**
     * The same release steps as AndroidRippleNode.onForgotten: drop the instance, unlink this key
     * from both maps in rippleMap and queue the view in unusedInstances; skipped when no host was
     * ever set.
     */
    override fun onDetach() {
        val host = rippleHostView
        if (host != null) {
            disposeRippleInstance()
            val rippleMap = host.rippleMap
            val instance = rippleMap.instancesByKey[this]
            if (instance != null) {
                instance.disposeRipple()
                val mapped = rippleMap.instancesByKey[this]
                if (mapped != null) {
                    rippleMap.keysByInstance.remove(mapped)
                }
                rippleMap.instancesByKey.remove(this)
                // Hand the ripple view back to the host for reuse
                host.unusedInstances.add(instance)
            }
        }
    }

    override fun disposeRippleInstance() {
        rippleInstance = null // removing reference to instance
        // Redraws so the cleared instance is no longer painted.
        invalidateDraw()
    }
}
