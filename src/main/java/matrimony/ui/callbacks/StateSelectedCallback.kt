/*
 * Runs when a state is picked. It logs the tap, then passes the chosen LokalLocation to the
 * presenter, with no screen-view event afterwards.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.locations.LokalLocation

internal class StateSelectedCallback(private val activity: AskLocationActivity) : Function1<LokalLocation, Unit> {
  override fun invoke(state: LokalLocation) {
    activity.trackEvent("tap_home_state", EventType.Tap)
    activity.presenter.onStateSelected(state)
  }
}
