/*
 * A Compose modifier node that turns a stylus or eraser drag into the start of handwriting. It
 * routes pointer input to a suspending gesture detector that it delegates to. That detector reads
 * the `focused` flag, which focus events keep up to date, to decide which pointer pass to listen
 * on. A gesture first waits for movement past touch slop. Once that happens it requests focus,
 * fires the callback and swallows every later event of that pointer until it lifts. The touch
 * bounds are widened by a padding converted to pixels, so downs slightly outside the node still
 * reach it.
 */
package compose.stylus

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.text.handwriting.a_2
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TouchBoundsExpansion
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.IntSize
import h4.O_2

/**
 * Watches stylus and eraser gestures. When the pointer moves beyond the touch slop before a
 * long press, focus is requested, [onHandwritingStart] is called and the rest of the gesture
 * is consumed.
 */
class StylusHandwritingModifier(var onHandwritingStart: () -> Unit) :
    DelegatingNode(), PointerInputModifierNode, FocusEventModifierNode, FocusRequesterModifierNode {

    val delegate: SuspendingPointerInputModifierNode = SuspendingPointerInputModifierNode {
        awaitEachGesture {
            val firstDown = awaitFirstDown(
                requireUnconsumed = true,
                pass = PointerEventPass.Initial
            )
            // Touch and mouse gestures end here without consuming anything, so other handlers
            // still receive them.
            if (firstDown.type != PointerType.Stylus &&
                firstDown.type != PointerType.Eraser) {
                // We're only interested in stylus events
                return@awaitEachGesture
            }

            val currentBounds =
                firstDown.position.x >= 0f && firstDown.position.x < size.width &&
                    firstDown.position.y >= 0f && firstDown.position.y < size.height
            // When the node is unfocused and the down lies outside its own size, which can happen
            // within the expanded touch bounds, the Main pass is used. Otherwise Initial lets this
            // node act before its children.
            val pass =
                if (!focused && !currentBounds) PointerEventPass.Main
                else PointerEventPass.Initial
            while (true) {
                val event: PointerEvent = awaitPointerEvent(pass)
                val down = event.changes.firstOrNull {
                    !it.isConsumed &&
                        it.id == firstDown.id &&
                        it.pressed
                }
                // The gesture is abandoned without starting handwriting if the pointer lifted or
                // was consumed elsewhere, or if the long-press timeout elapsed since the first
                // down. It is also abandoned when O_2.D reports true for the event.
                if (down == null ||
                    down.uptimeMillis - firstDown.uptimeMillis >= viewConfiguration.longPressTimeoutMillis ||
                    O_2.D(event)
                ) {
                    return@awaitEachGesture
                }

                // For example, a move from (0,0) to (6,8) has distance 10, so handwriting starts
                // only if touch slop is below 10.
                if ((down.position - firstDown.position).getDistance() > viewConfiguration.touchSlop) {
                    if (!focused) {
                        requestFocus()
                    }
                    onHandwritingStart()
                    // Consuming the triggering move stops other handlers from treating this drag
                    // as a scroll or selection.
                    down.consume()
                    break
                }
            }

            // Consume the rest of the gesture while the same pointer stays down
            while (true) {
                val event: PointerEvent = awaitPointerEvent(PointerEventPass.Initial)
                val down = event.changes.firstOrNull {
                    !it.isConsumed &&
                        it.id == firstDown.id &&
                        it.pressed
                } ?: break
                down.consume()
            }
        }
    }

    init {
        delegate(delegate)
    }

    /**
     * Written only by onFocusEvent and read inside the gesture to skip a redundant focus request
     * and to pick the pointer pass.
     */
    var focused = false

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        delegate.onPointerEvent(pointerEvent, pass, bounds)
    }

    override fun onCancelPointerInput() {
        delegate.onCancelPointerInput()
    }

    override val touchBoundsExpansion: TouchBoundsExpansion
        get() {
            // Each padding edge is rounded to pixels with the current density and packed together
            // with the padding's `e` value.
            val interactionPadding = a_2.a
            val density = requireDensity()
            return TouchBoundsExpansion(
                TouchBoundsExpansion.b(
                    interactionPadding.e,
                    density.roundToPx(interactionPadding.a),
                    density.roundToPx(interactionPadding.b),
                    density.roundToPx(interactionPadding.c),
                    density.roundToPx(interactionPadding.d)
                )
            )
        }

    override fun onFocusEvent(focusState: FocusState) {
        focused = focusState.isFocused
    }
}
