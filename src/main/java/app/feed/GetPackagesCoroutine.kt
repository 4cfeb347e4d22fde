package app.feed

import lokal.feature.matrimony.ui.features.home.screen.feed.FeedViewModel

// Loads the packages into the state and selects one of them; on failure only the packages loader stops
public suspend fun FeedViewModel.getPackages() {
    val result = profileRepository.fetchPackages()
    if (result.isSuccess) {
        val packagesData = result.getOrNull()
        // selectedPackage comes from lc.x_2.H0 of the list and stays null when the response has no
        // packages.
        updateState { state ->
            state.copy(
                loadingPackages = false,
                matrimonyPackages = packagesData?.packages,
                selectedPackage = packagesData?.packages?.let { packages ->
                    lc.x_2.H0(packages)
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
