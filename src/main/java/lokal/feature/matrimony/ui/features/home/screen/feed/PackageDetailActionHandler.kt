/*
 * Handles events from the payment package detail screen by logging analytics for each one.
 * Selecting a package also writes the choice into the feed view model's state. A buy click reports
 * the id of the package currently held in the UI state to onPackageSelected, or null when no
 * package is selected.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

import androidx.compose.runtime.State
import app.feed.FeedState
import app.feed.PackageTapLogger
import app.feed.PaymentTapLogger
import app.feed.PaymentsScreenViewLogger
import app.feed.SelectPackageUpdate
import app.matrimony.filters.HomeEvent

class PackageDetailActionHandler(
    private val viewModel: FeedViewModel,
    private val onPackageSelected: (Int?) -> Unit,
    private val uiState: State<FeedState>,
) : Function1<HomeEvent, Unit> {
    override fun invoke(it: HomeEvent) {
        when (it) {
            HomeEvent.BlockerViewed -> {
                viewModel.eventProperties.logEventWithDefaultLabel("viewed_payments_screen", "payment_package_detail_screen", PaymentsScreenViewLogger)
            }
            HomeEvent.BuyClicked -> {
                viewModel.eventProperties.logEvent("tap_buy_package", "payment_package_detail_screen", PaymentTapLogger(viewModel))
            }
            is HomeEvent.PackageSelected -> {
                viewModel.eventProperties.logEvent("tap_package", "payment_package_detail_screen", PackageTapLogger(it))
                // Stores the chosen package in the view model state. The BuyClicked branch later
                // reads the selection back from uiState, not from the event.
                viewModel.updateState(SelectPackageUpdate(it))
            }
            else -> {}
        }
        if (it is HomeEvent.BuyClicked) {
            onPackageSelected(uiState.value.selectedPackage?.id)
        }
    }
}
