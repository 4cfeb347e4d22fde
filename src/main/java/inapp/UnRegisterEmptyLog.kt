/*
 * Supplies only the unregister method prefix as its message; the companion exposes one shared
 * arity-0 instance as a static field.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class UnRegisterEmptyLog(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any = "InApp_8.5.0_InAppModuleManager unRegisterActivity() : "

    companion object {
        @JvmField
        val INSTANCE = UnRegisterEmptyLog(0)
    }
}
