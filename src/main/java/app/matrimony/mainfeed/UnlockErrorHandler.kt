/*
 * Handles a failed profile unlock by its error code. Code 402 logs an unlocks_exhausted screen
 * view and dispatches an UnlockExhausted event, carrying the caller's source, to the main feed
 * view model. Any other code emits an UnlockFailed effect instead.
 */
package app.matrimony.mainfeed

import app.feed.actions.FeedEvent
import app.analytics3.Analytics
import com.lokal.network.models.CodeMsg
import effects.FeedEffect
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.libraries.common.analytics.EventType

internal class UnlockErrorHandler(
    private val viewModel: MainFeedViewModel,
    private val source: String,
) : Function1<CodeMsg, Unit> {

    override fun invoke(error: CodeMsg) {
        when (error.code) {
            PAYMENT_REQUIRED -> {
                val type: EventType = EventType.ScreenView
                when (type) {
                    EventType.ScreenView -> Analytics.logScreenView("unlocks_exhausted", "home_screen", null, "home_tab")
                    EventType.Tap -> Analytics.logTap("unlocks_exhausted", "home_screen", null, "home_tab")
                    EventType.Impression -> Analytics.logEvent("unlocks_exhausted", "impression", "home_screen", "home_tab", null)
                    else -> {}
                }
                val event = FeedEvent.FemaleEvent.UnlockExhausted(source)
                viewModel.dispatch(event)
            }
            else -> {
                val failedEffect = FeedEffect.ProfileEffect.UnlockFailed
                // tryEmit does not suspend, so this plain callback can call it. Whether the value
                // is emitted depends on the effects flow's buffer.
                viewModel.mutableEffects.tryEmit(failedEffect)
            }
        }
    }

    companion object {
        private const val PAYMENT_REQUIRED = 402
    }
}
