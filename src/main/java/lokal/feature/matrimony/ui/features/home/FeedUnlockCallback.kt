package lokal.feature.matrimony.ui.features.home

/**
 * Opens the plan listing from the feed unlock entry point.
 */
class FeedUnlockCallback(private val onFeedUnlock: (String, Int?) -> Unit) : () -> Unit {
    /**
     * No package id is passed, so the plan listing opens without package_id_extra.
     */
    override fun invoke() {
        onFeedUnlock("feed_unlock_number", null)
    }
}
