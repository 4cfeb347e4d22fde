/*
 * Supplies a fixed log message from the view-removal path for when the primary container of a
 * native in-app is null.
 */
package inapp

import kotlin.jvm.internal.Lambda

internal class PrimaryContainerNullLog(
    private val viewHandler: ViewHandler,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewHandler removeViewFromHierarchy() : primary container for native InApp " +
            "can't be null"
    }
}
