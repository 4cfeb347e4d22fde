/*
 * Defines the closed set of navigation actions under BaseAction, grouped into main-feed, alerts
 * and profile-detail branches.
 */
package app.feed.actions

import core.BaseAction
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class NavigationAction : BaseAction() {
    sealed class MainFeedAction : NavigationAction() {
        /**
         * Both main-feed actions are data objects with no fields, so each is a single instance and
         * carries no event source.
         */
        data object RefreshMainFeed : MainFeedAction()
        data object ToMainFeed : MainFeedAction()
    }

    sealed class AlertsNavigation : NavigationAction() {
        data class AlertsScreenAction(val eventSource: String = "alerts_screen") : AlertsNavigation()
    }

    sealed class ProfileDetailAction : NavigationAction() {
        /**
         * Unlike AlertsScreenAction, eventSource has no default here, so every caller must supply
         * it.
         */
        data class OpenProfileDetail(val profile: MatrimonyProfile, val eventSource: String)
            : ProfileDetailAction()
    }
}
