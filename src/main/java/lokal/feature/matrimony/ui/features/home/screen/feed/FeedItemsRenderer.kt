/*
 * Renders one row of a paged list of matrimony profiles inside a lazy Compose list. It reads the
 * profile at the row index from the paging items and draws it with ProfileFeedItem. Each row gets
 * its own FeedProfileTapHandler, so analytics and the tap callbacks receive that row's profile and
 * index.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import app.matrimony.data.MatrimonyProfile
import navigation.Navigator

class FeedItemsRenderer(
    private val listState: LazyPagingItems<MatrimonyProfile>,
    private val navigator: Navigator,
    private val viewModel: FeedViewModel,
    private val onProfileTap: (MatrimonyProfile, Int) -> Unit,
    private val onUnlockTap: () -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // Skip recomposition when the index is unchanged and the composer allows skipping
        var flags = if (flags and 112 == 0) flags or (if (composer.changed(index)) 32 else 16) else flags
        if (flags and 721 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reading an index from LazyPagingItems also tells the paging library which rows are on
        // screen, which can trigger loading more pages. The item is null for a placeholder that is
        // not loaded yet, and then the row draws nothing.
        val item = listState[index]
        item?.let {
            ProfileFeedItem(profile = it, onClickEvent = FeedProfileTapHandler(
                viewModel = viewModel,
                profile = it,
                index = index,
                onProfileTap = onProfileTap,
                onUnlockTap = onUnlockTap,
            ), navigator = navigator, modifier = null, composer = composer, changed = 520, default = 8)
        }
    }
}
