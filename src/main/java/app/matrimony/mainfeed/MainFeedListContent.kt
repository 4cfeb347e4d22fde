/*
 * A composable lambda that renders PullRefreshFeed with the captured feed arguments and passes
 * through the composer it is invoked with.
 */
package app.matrimony.mainfeed

import androidx.compose.runtime.Composer
import app.feed.actions.FeedEvent
import app.navigation.Navigator
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class MainFeedListContent(
    private val profiles: D3.a_2<MatrimonyProfile>,
    private val cardStyle: Navigator,
    private val listState: G.L_2,
    private val onClick: (FeedEvent) -> Unit,
    private val onProfileClick: (MatrimonyProfile) -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(
        composer: Composer?,
        p2: Int
    ) {
        // changed or 1 forces the lowest bit on before the value reaches D0.d_2.K; for example,
        // changed 6 becomes 7.
        val stabilityBits = D0.d_2.K(changed or 1)
        PullRefreshFeed(profiles, cardStyle, listState, onClick, onProfileClick, composer, stabilityBits)
    }
}
