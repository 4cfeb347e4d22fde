/*
 * Handles clicks on one profile card in the home feed. It first logs an analytics event for the
 * tap on the home screen, then passes the tap to the profile callback or the unlock callback. Both
 * steps ignore any event that is neither a profile click nor an unlock tap.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

import app.feed.ProfileTapLogger
import app.feed.TapUnlockEvent
import app.matrimony.data.MatrimonyProfile

class FeedProfileTapHandler(
    private val viewModel: FeedViewModel,
    private val profile: MatrimonyProfile,
    private val index: Int,
    private val onProfileTap: (MatrimonyProfile, Int) -> Unit,
    private val onUnlockTap: () -> Unit,
) : Function1<FeedClickEvent, Unit> {
    override fun invoke(event: FeedClickEvent) {
        // Position is 1-based: the row at index 0 is logged and passed on as position 1.
        val position = index + 1
        when (event) {
            is FeedClickEvent.ItemClicked -> {
                viewModel.eventProperties.logEvent("tap_profile", "home_screen", ProfileTapLogger(position, profile, event.isCTA))
            }
            FeedClickEvent.UnlockNumberClicked -> {
                viewModel.eventProperties.logEvent("tap_unlock", "home_screen", TapUnlockEvent(position, profile))
            }
            else -> {}
        }
        when (event) {
            is FeedClickEvent.ItemClicked -> onProfileTap(profile, position)
            FeedClickEvent.UnlockNumberClicked -> onUnlockTap()
            else -> {}
        }
    }
}
