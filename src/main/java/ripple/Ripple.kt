/*
 * A base Indication that turns press interactions into a platform ripple. rememberUpdatedInstance
 * takes the color and alpha from the theme and has the subclass build or reuse an
 * AndroidRippleNode. It then collects the interaction source: presses start a ripple, releases and
 * cancels end it, and other interactions go to the state layer. Equality covers bounded, radius
 * and the color State object.
 */
package ripple

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Stable
internal abstract class Ripple(
    private val bounded: Boolean,
    private val radius: Float,
    private val color: State<Color>
) : Indication {
    @Composable
    override fun rememberUpdatedInstance(
        interactionSource: InteractionSource
    ): IndicationInstance {
        val theme = LocalRippleTheme.current
        val colorState =
            if (color.value != Color.Unspecified) color.value else theme.defaultColor()
        val rippleAlpha = theme.rippleAlpha()
        // rememberUpdatedState keeps one State per call site and refreshes its value on each
        // recomposition, so a node reused across recompositions reads the newest color and alpha.
        return createRippleInstance(
            interactionSource,
            bounded,
            radius,
            rememberUpdatedState(colorState),
            rememberUpdatedState(rippleAlpha)
        ).apply {
            // animate and raise the ripple during the gestures
            LaunchedEffect(this, interactionSource) {
                // Restarts when the node or the source changes; a Release or Cancel after a Press
                // fades the ripple that the press started.
                interactionSource.interactions.collect { interaction ->

                    when (interaction) {
                        is PressInteraction.Press -> startRipple(interaction)
                        is PressInteraction.Release -> endRipple()
                        is PressInteraction.Cancel -> endRipple()
                        else -> stateLayer.handleInteraction(interaction, this@LaunchedEffect)
                    }
                }
            }
        }
    }

    @Composable
    abstract fun createRippleInstance(
        interactionSource: InteractionSource,
        bounded: Boolean,
        radius: Float,
        color: State<Color>,
        rippleAlpha: State<RippleAlpha>
    ): AndroidRippleNode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ripple) return false
        if (bounded != other.bounded) return false
        if (radius.dp != other.radius.dp) return false
        // Compares the State objects themselves, not their current colors.
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bounded.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }
}
