package lokal.feature.matrimony.ui.features.home

/**
 * Opens the plan listing from the exhausted feed sheet with the chosen package id.
 */
class ExhaustedFeedCallback(private val onExhaustedFeedSheet: (String, Int?) -> Unit) : (Int?) -> Unit {
    /**
     * packageTypeId is forwarded as given. A null id leaves package_id_extra unset.
     */
    override fun invoke(packageTypeId: Int?) {
        onExhaustedFeedSheet("exhaused_feed_sheet_v2", packageTypeId)
    }
}
