package app.feed

import lokal.feature.matrimony.ui.features.home.screen.feed.FeedViewModel

// Loads the packages into the state and selects one of them; on failure only the packages loader stops
public suspend fun FeedViewModel.getPackages() {
    val result = profileRepository.getMatrimonyPackages()
    if (result.isSuccess) {
        val packagesData = result.getOrNull()
        // selectedPackage is the first of the list and stays null when the response has no
        // packages.
        updateState { state ->
            state.copy(
                loadingPackages = false,
                matrimonyPackages = packagesData?.matrimonyPackages,
                selectedPackage = packagesData?.matrimonyPackages?.let { packages ->
                    packages.firstOrNull()
                }
            )
        }
    }
    // On failure only loadingPackages is cleared; error and the package list are left unchanged.
    if (result.isFailure) {
        updateState {
            it.copy(loadingPackages = false)
        }
    }
}
