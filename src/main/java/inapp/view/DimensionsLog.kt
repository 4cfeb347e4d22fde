/*
 * Supplies a log message reporting the campaign dimensions for the rating bar; the string is built
 * only when invoke is called.
 */
package inapp.view

import kotlin.jvm.internal.Lambda
import sdk.CampaignDimensions

internal class DimensionsLog(
    val creator: WidgetContext,
    val dimensions: CampaignDimensions
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : Campaign dimensions: $dimensions"
    }
}
