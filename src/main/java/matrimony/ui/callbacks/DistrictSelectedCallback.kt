/*
 * Runs when a district is picked. It logs the tap, then hands the chosen LokalLocation to the
 * presenter. Unlike the load callbacks, no screen-view event follows.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.locations.LokalLocation

internal class DistrictSelectedCallback(private val activity: AskLocationActivity) : Function1<LokalLocation, Unit> {
  override fun invoke(district: LokalLocation) {
    activity.trackEvent("tap_home_district", EventType.Tap)
    activity.presenter.onDistrictSelected(district)
  }
}
