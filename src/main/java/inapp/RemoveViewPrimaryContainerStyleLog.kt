/*
 * Supplies a fixed log message from the view-removal path about the primary container style.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class RemoveViewPrimaryContainerStyleLog(
    private val viewHandler: ViewHandler,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler removeViewFromHierarchy() : adding primary container style"
    }
}
