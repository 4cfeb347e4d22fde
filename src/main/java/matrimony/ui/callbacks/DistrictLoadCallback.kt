/*
 * Opens the district picker for the given index in order: it logs the tap, asks the presenter to
 * load districts for that index, then logs the bottom-sheet view.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType

internal class DistrictLoadCallback(private val activity: AskLocationActivity) : Function1<Int, Unit> {
  override fun invoke(index: Int) {
    activity.trackEvent("tap_home_district_field", EventType.Tap)
    activity.presenter.onLoadDistrict(index)
    activity.trackEvent("viewed_screen_home_district_bottomsheet", EventType.ScreenView)
  }
}
