package homeaction

import lokal.feature.matrimony.feed.navigation.HomeDestinations

/**
 * A request to show one home tab ([destination]); HomeActivity hands it to HomeViewModel, whose
 * actions flow moves the bottom-navigation host there.
 */
sealed class HomeAction(val destination: HomeDestinations) {

    /** Whether the destination reloads its content when the action arrives. */
    abstract fun isRefreshable(): Boolean

    /** Opened from a deep link: the tab's content reloads, since the app may have been away. */
    sealed class Deeplink(destination: HomeDestinations) : HomeAction(destination) {
        override fun isRefreshable(): Boolean = true

        class Feed(destination: HomeDestinations) : Deeplink(destination)

        class Alerts(destination: HomeDestinations) : Deeplink(destination)
    }
}
