package app.feed

import lokal.feature.matrimony.ui.features.home.screen.feed.FeedViewModel

// Fills the analytics parameters of a payments tap with the currently selected package, if any
internal class PaymentTapLogger(
    private val viewModel: FeedViewModel
) : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(params: MutableMap<String, Any?>) {
        params["label"] = "payments"
        // The state is read at call time; with no selected package, package_id and package_amount
        // are not written.
        val selectedPackage = viewModel.state.value.selectedPackage
        if (selectedPackage != null) {
            params["package_id"] = selectedPackage.id
            // toInt drops the fraction, so 499.99 becomes 499.
            params["package_amount"] = selectedPackage.amountInDecimal?.toInt()
        }
        params["source"] = "exhaused_feed_sheet_v2"
    }
}
