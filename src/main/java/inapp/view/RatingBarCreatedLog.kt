/*
 * Supplies a fixed log message confirming the custom rating bar was created; the string is built
 * only when invoke runs.
 */
package inapp.view

import kotlin.jvm.internal.Lambda

internal class RatingBarCreatedLog(
    val  creator: WidgetContext
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : MoECustomRatingBar created successfully."
    }
}
