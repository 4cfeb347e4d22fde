/*
 * Supplies a fixed message for the unregister path when it sets a value to null; one shared
 * arity-0 instance is exposed statically.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class UnRegisterNullLog(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any = "InApp_8.5.0_InAppModuleManager unRegisterActivity() : setting null"

    companion object {
        @JvmField
        val INSTANCE = UnRegisterNullLog(0)
    }
}
