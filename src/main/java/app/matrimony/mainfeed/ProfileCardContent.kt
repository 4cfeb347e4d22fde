package app.matrimony.mainfeed

import androidx.compose.runtime.Composable
import app.feed.actions.FeedEvent
import app.matrimony.MatrimonyProfileContent
import profileconfig.NudgeConfig as Navigator
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * One feed card: the profile drawn by MatrimonyProfileContent with the card's visibility config,
 * its taps sent to onClick.
 */
class ProfileCardContent(
    private val cardStyle: Navigator,
    private val onClick: (FeedEvent) -> Unit
) : @Composable (MatrimonyProfile) -> Unit {
    @Composable
    override fun invoke(
        profile: MatrimonyProfile
    ) {
        MatrimonyProfileContent(
            profile,
            cardStyle,
            onClick
        )
    }
}
