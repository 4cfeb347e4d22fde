package app.feed

// Fills the analytics parameters of the payments screen view
internal object PaymentsScreenViewLogger : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(params: MutableMap<String, Any?>) {
        // The same label and source values as PaymentTapLogger and PackageTapLogger.
        params["label"] = "payments"
        params["source"] = "exhaused_feed_sheet_v2"
    }
}
