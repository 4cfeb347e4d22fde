package lokal.feature.matrimony.ui.features.home

/**
 * Reports the feed screen as viewed when dismissed.
 */
class DismissEventForwarder(private val viewModel: HomeViewModel) : () -> Unit {
    /**
     * A dismissal is always reported as a Feed view, whatever route is current.
     */
    override fun invoke() {
        viewModel.handleNavEvent(HomeNavEvent.ScreenViewed(HomeNavRoute.Feed))
    }
}
