package home.navigation

import lokal.feature.matrimony.feed.navigation.HomeDestinations

/**
 * What a home tab asks HomeActivity to do with the bottom-navigation host: reload a destination in
 * place ([MainFeedBaseState], handed to handleDestination) or move to another tab
 * ([HomeDestinationState]).
 */
sealed class HomeNavigationState {

    sealed class MainFeedBaseState(val destination: HomeDestinations) : HomeNavigationState()

    sealed class HomeDestinationState : HomeNavigationState() {
        abstract val destination: HomeDestinations
    }

    object Refresh {
        // Reloads the main feed alone; source is the tab that asked for it.
        data class MainFeedOnlyState(val source: HomeDestinations) :
            MainFeedBaseState(HomeDestinations.MainFeed)
    }

    object Navigate {
        // Goes to the main feed tab; destination is the tab the request came from.
        data class MainFeedState(override val destination: HomeDestinations) : HomeDestinationState()
    }
}
