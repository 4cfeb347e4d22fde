package app.shared.ui

import node.InputHandler
import android.view.KeyEvent

/**
 * Node that receives [KeyEvent]s through two callbacks.
 */
interface KeyEventListener : InputHandler {
    /**
     * KeyEventModifier returns false for an event when no callback is set.
     */
    fun onKeyDown(keyEvent: KeyEvent): Boolean
    fun onKeyUp(keyEvent: KeyEvent): Boolean
}
