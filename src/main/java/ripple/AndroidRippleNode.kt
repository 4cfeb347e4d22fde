/*
 * Draws a press ripple through a platform View rather than Compose drawing. On a press,
 * startRipple gets or creates a RippleHostView for hostView, borrows a RippleInstance keyed by
 * this node and starts it. Each draw pass then pushes the latest size, radius, color and alpha
 * into that instance and paints it on the native canvas. The ripple asks for redraws by flipping
 * invalidateTick. When the node leaves composition, it returns its ripple view to the host for
 * reuse.
 */
package ripple

import android.view.ViewGroup
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import ui.SpacerComposable
import kotlin.math.roundToInt

internal class AndroidRippleNode(
    private val bounded: Boolean,
    private val radius: Float,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val hostView: ViewGroup
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver, RippleHostKey {

    private var rippleHostView: RippleHostView? = null

    private val rippleInstance = mutableStateOf<RippleInstance?>(null)

    // Toggled by the running ripple to request a redraw
    private val invalidateTick = mutableStateOf(true)
    /**
     * Each draw saves size and calculatedRadius so that startRipple, which runs outside drawing,
     * can pass them to show; before the first draw they are Size.Zero and -1.
     */
    private var size = Size.Zero
    private var calculatedRadius = -1

    private val requestRedraw: () -> Unit = {
        invalidateTick.value = !invalidateTick.value
    }

    override fun ContentDrawScope.drawIndication() {
        this@AndroidRippleNode.size = size
        // A whole-pixel radius for the platform ripple: with radius 20 at density 2,
        // radius.dp.roundToPx() gives 40.
        calculatedRadius = if (radius.isNaN()) {
            getRippleEndRadius(bounded, size).roundToInt()
        } else {
            radius.dp.roundToPx()
        }
        val updatedColor = color.value
        val pressedProgress = rippleAlpha.value.pressedAlpha

        drawContent()

        // The state layer gets the same radius as an unrounded Float.
        val radiusPx = if (radius.isNaN()) {
            getRippleEndRadius(bounded, size)
        } else radius.dp.toPx()

        stateLayer.drawStateLayer(this, radiusPx, updatedColor)

        val canvas = drawContext.canvas
        // Read the tick so that a redraw request from the ripple invalidates this draw
        invalidateTick.value
        // drawing the ripple instance
        rippleInstance.value?.run {
            update(this@drawIndication.size, calculatedRadius, updatedColor, pressedProgress)
            this.draw(canvas.nativeCanvas)
        }
    }

    override fun onRemembered() {}

    /**
     * Runs when the remembered node leaves composition. It drops the drawn instance, removes this
     * node's entry from both directions of the host's rippleMap and puts the view in
     * unusedInstances for another node to take. Nothing happens if no press ever created a host.
     */
    override fun onForgotten() {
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

    /**
     * The same teardown as onForgotten, for a node that was remembered but whose composition was
     * discarded.
     */
    override fun onAbandoned() {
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
        rippleInstance.value = null
    }

    override fun startRipple(interaction: PressInteraction.Press) {
        // get a reference to the host or create it
        val host = rippleHostView ?: run {
            // Created on the first press only, then kept in rippleHostView for later presses and
            // for teardown.
            val parent = SpacerComposable.createRippleContainer(hostView)
            rippleHostView = parent
            parent
        }
        // Get the hosting view instance for ripple
        val ripple = host.getRipple(this)
        val updatedColor = color.value
        val pressAlpha = rippleAlpha.value.pressedAlpha

        // showing ripple from the hosting view instance
        ripple.show(
            interaction,
            bounded,
            size,
            calculatedRadius,
            updatedColor,
            pressAlpha,
            requestRedraw
        )
        // Setting this state makes the next draw pick up the ripple and paint it.
        rippleInstance.value = ripple
    }

    override fun endRipple() {
        // Does nothing when no press has started a ripple; the instance stays set, so its fade can
        // still be drawn.
        rippleInstance.value?.fadeOut()
    }
}
