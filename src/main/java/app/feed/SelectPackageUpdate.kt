package app.feed

import app.matrimony.filters.HomeEvent

// Puts the package of the event into the state as the selected one
internal class SelectPackageUpdate(
    private val selection: HomeEvent
) : (FeedState) -> FeedState {
    override fun invoke(state: FeedState): FeedState {
        // selection must be HomeEvent.PackageSelected; all other state fields are kept.
        return state.copy(selectedPackage = (selection as HomeEvent.PackageSelected).matrimonyPackage)
    }
}
