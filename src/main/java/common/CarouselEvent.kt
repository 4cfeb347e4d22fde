package common

import events.ViewEvent

/**
 * Events a package carousel page sends on the activity's single-click view model.
 */
sealed class CarouselEvent : ViewEvent() {
    /** The banner at [position] was tapped; [packageId] is its package, if the banner names one. */
    class PackageSelectedEvent(val position: Int, val packageId: Int?) : CarouselEvent()
}
