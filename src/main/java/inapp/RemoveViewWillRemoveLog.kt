/*
 * Supplies a fixed log message from the view-removal path saying the view will be removed.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class RemoveViewWillRemoveLog(
    private val viewHandler: ViewHandler,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler removeViewFromHierarchy() : will remove view"
    }
}
