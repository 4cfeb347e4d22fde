package alert.ui

import D0.d_2
import D3.a_2
import app.feed.actions.NavigationAction
import androidx.compose.runtime.Composer
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.home.alert.AlertType
import lokal.libraries.common.analytics.EventType
import app.analytics3.Analytics

class AlertItemContent(
  private val onReachEnd: a_2<Alert>,
  private val onAction: (NavigationAction) -> Unit,
) : (Alert, Composer, Int) -> Unit {
  override fun invoke(alert: Alert, composer: Composer, changed: Int) {
    AlertCard(
      alert,
      onAction,
      {
        // The reach-end callback fires first, even when the alert has no type and nothing gets
        // logged.
        onReachEnd.b()

        // Alerts with a null type skip analytics entirely.
        alert.type?.let { alertType ->
          val builder = AnalyticsEventBuilder()
          builder.addProfile(d_2.profileProperties(alert.alertProfile, false))
          val bundle = builder.bundle
          val eventName =
            when (alertType) {
              // Only these three types set an event name on the builder; the name passed to
              // logging is still "tap_profile".
              AlertType.NEW_ALL, AlertType.MUTUAL, AlertType.LIKES -> {
                builder.setEventName("alerts_screen_viewed")
                "tap_profile"
              }
              AlertType.NEW_PROFILES -> {
                // Extract only numbers from String and put it in a bundle.
                val filteredCount = buildString {
                  alert.title.forEach { char ->
                    if (char.isDigit()) {
                      append(char)
                    }
                  }
                }
                bundle.putString("count", filteredCount)
                "tap_new_profiles"
              }
            }

          val type: EventType = EventType.ScreenView
          if (type == EventType.ScreenView) {
            Analytics.logScreenView(eventName, "alerts_screen", bundle, "alerts_tab")
          } else if (type == EventType.Tap) {
            Analytics.logTap(eventName, "alerts_screen", bundle, "alerts_tab")
          } else if (type == EventType.Impression) {
            Analytics.logEvent(eventName, "impression", "alerts_screen", "alerts_tab", bundle)
          }
        }
      },
      composer,
      8,
    )
  }
}
