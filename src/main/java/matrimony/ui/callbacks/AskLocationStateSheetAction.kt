/*
 * Opens the state picker in order: it logs the field tap, asks the presenter to load states, then
 * logs the bottom-sheet screen view.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType

internal class AskLocationStateSheetAction(private val activity: AskLocationActivity) : Function0<Unit> {
  override fun invoke() {
    activity.trackEvent("tap_home_state_field", EventType.Tap)
    activity.presenter.onLoadState()
    activity.trackEvent("viewed_screen_home_state_bottomsheet", EventType.ScreenView)
  }
}
