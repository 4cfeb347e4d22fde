/*
 * Fixed log message written when the back key listener returns without consuming an event; one
 * shared instance is reused.
 */
package inapp.view

import kotlin.jvm.internal.Lambda

internal class OnKeyListenerLog(arity: Int) : Lambda<String>(arity), () -> String {

    override fun invoke(): String {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() :"
    }

    companion object {
        @JvmField
        val instance = OnKeyListenerLog(0)
    }
}
