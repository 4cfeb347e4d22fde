/*
 * Supplies only the rating-change method prefix as its log message, with no detail text appended
 * after it.
 */
package inapp

import kotlin.jvm.internal.Lambda

/**
 * Log message for ActionHandler ratingChangeAction()
 */
internal class RatingChangeLog(
    private val actionHandler: ActionHandler,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ActionHandler ratingChangeAction() : "
    }
}
