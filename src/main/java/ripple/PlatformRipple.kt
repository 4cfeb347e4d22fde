/*
 * A ripple variant that gives each interaction source an AndroidRippleNode hosted in the ViewGroup
 * that SpacerComposable.findNearestViewGroup returns for the current view.
 */
package ripple

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import ui.SpacerComposable

@Stable
internal class PlatformRipple(
    bounded: Boolean,
    radius: Float,
    color: State<Color>
) : Ripple(bounded, radius, color) {

    @Composable
    override fun createRippleInstance(
        interactionSource: InteractionSource,
        bounded: Boolean,
        radius: Float,
        color: State<Color>,
        rippleAlpha: State<RippleAlpha>
    ): AndroidRippleNode {
        val view = LocalView.current
        val hostView = SpacerComposable.findNearestViewGroup(view)
        // Keyed on the source, this ripple and the host view, so the same node, with its host view
        // and running ripple, survives recomposition. A change to any key builds a new node, and
        // Compose calls onForgotten on the old one because it is a RememberObserver.
        return remember(interactionSource, this@PlatformRipple, hostView) {
            AndroidRippleNode(
                bounded,
                radius,
                color,
                rippleAlpha,
                hostView
            )
        }
    }
}
