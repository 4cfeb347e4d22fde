/*
 * Supplies a log message naming the widget about to become a rating bar; the widget is formatted
 * only when invoke is called.
 */
package inapp.view

import kotlin.jvm.internal.Lambda
import model.Widget

internal class RatingWidgetLog(
    val creator: WidgetContext,
    val widget: Widget
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : Will create rating widget: $widget"
    }
}
