package app.feed

import app.matrimony.filters.HomeEvent

// Fills the analytics parameters of a payments tap with the package of the event
internal class PackageTapLogger(
    private val selection: HomeEvent
) : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(params: MutableMap<String, Any?>) {
        params["label"] = "payments"
        // selection must be HomeEvent.PackageSelected, or the cast throws ClassCastException.
        val `package` = (selection as HomeEvent.PackageSelected).matrimonyPackage
        params["package_id"] = `package`.id
        params["package_amount"] = `package`.amountInDecimal?.toInt()
        params["source"] = "exhaused_feed_sheet_v2"
    }
}
