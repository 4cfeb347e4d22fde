/*
 * Builds the composable for each alert in the alerts list: every call renders an AlertCard and
 * gives it a tap callback that logs an analytics tap event, whose name and extra parameters depend
 * on the alert type.
 */
package alert.ui

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.feed.actions.NavigationAction
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.home.alert.AlertType
import lokal.libraries.common.analytics.EventType
import app.analytics3.Analytics

/**
 * One alert row of the alerts list: the card, and the analytics logged when it is tapped.
 */
fun AlertItemContent(
  onReachEnd: LazyPagingItems<Alert>,
  onAction: (NavigationAction) -> Unit,
): @Composable (Alert) -> Unit = { alert ->
    AlertCard(
      alert,
      onAction,
      {
        onReachEnd.itemCount

        // Alerts with a null type log nothing when tapped.
        alert.type?.let { alertType ->
          val builder = AnalyticsEventBuilder()
          builder.setProfileId(alert.alertProfile.id.toString())
          val bundle = builder.bundle
          val eventName =
            when (alertType) {
              // Unlock, view and interested alerts log tap_profile and add the screen name as an
              // event_name parameter.
              AlertType.UNLOCK, AlertType.VIEW, AlertType.INTERESTED -> {
                builder.addParam("event_name", "alerts_screen_viewed")
                "tap_profile"
              }
              AlertType.ADDED -> {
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

          val type: EventType = EventType.Tap
          if (type == EventType.ScreenView) {
            Analytics.logScreenView(eventName, "alerts_screen", bundle, "alerts_tab")
          } else if (type == EventType.Tap) {
            // The event is logged as a tap on alerts_screen in alerts_tab, with the bundle built
            // above.
            Analytics.logTap(eventName, "alerts_screen", bundle, "alerts_tab")
          } else if (type == EventType.Impression) {
            Analytics.logEvent(eventName, "impression", "alerts_screen", "alerts_tab", bundle)
          }
        }
      },
    )
}
