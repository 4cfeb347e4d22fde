/*
 * A Modifier.Node that passes key-down and key-up events to optional callbacks run on a
 * KeyEventInfo, and returns false when the matching callback is unset.
 */
package app.shared.ui

import android.view.KeyEvent
import androidx.compose.ui.Modifier

class KeyEventModifier(@Suppress("UNUSED_PARAMETER") placeholder: Int) : Modifier.Node(), KeyEventListener {

    constructor() : this(0) {
        throw NullPointerException()
    }

    /**
     * Callback used by [onKeyDown].
     */
    @JvmField
    var onKeyDownCallback: (KeyEventInfo.() -> Boolean)? = null

    /**
     * Callback used by [onKeyUp].
     */
    @JvmField
    var onKeyUpCallback: (KeyEventInfo.() -> Boolean)? = null

    /**
     * Each event gets a new KeyEventInfo wrapping it.
     */
    override fun onKeyDown(event: KeyEvent) = onKeyDownCallback?.invoke(KeyEventInfo(event)) ?: false

    override fun onKeyUp(event: KeyEvent) = onKeyUpCallback?.invoke(KeyEventInfo(event)) ?: false
}
