package app.matrimony.mainfeed

import androidx.compose.runtime.Composer
import app.feed.actions.FeedEvent
import app.matrimony.MatrimonyProfileScreen
import app.navigation.Navigator
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileCardContent(
    private val cardStyle: Navigator,
    private val onClick: (FeedEvent) -> Unit
) : (MatrimonyProfile, Composer?, Int) -> Unit {
    override fun invoke(
        profile: MatrimonyProfile,
        composer: Composer?,
        changed: Int
    ) {
        // A fixed 72 is passed on, and the incoming changed argument is not forwarded.
        val stabilityBits = 72
        MatrimonyProfileScreen.MatrimonyProfileContent(
            profile,
            cardStyle,
            onClick,
            composer,
            stabilityBits
        )
    }
}
