/*
 * Renders a paged list of matrimony profiles from FeedViewModel and picks one view: a
 * package-loading message, a skeleton, an empty-feed message or the list. Incoming filter data is
 * forwarded to the view model as ApplyFilters, and card taps go through FeedProfileTapHandler.
 * Once the user has scrolled, a card that stays first visible for three seconds is reported as a
 * CardImpression. When paging append fails with RestrictionException and the list is at its very
 * end, a package sheet fades in over the content, with its actions routed through
 * PackageDetailActionHandler.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import core.AppContextHolder as AppContextProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import feedcomponents.FeedSkeletonViews
import app.matrimony.data.MatrimonyProfile
import kotlinx.coroutines.delay
import lokal.feature.matrimony.R
import lokal.feature.matrimony.data.repository.RestrictionException
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import app.matrimony.filters.PackagesBlocker as PackagesSheet
import pagingutils.isLoadedEmpty
import config.ProfileItemVisibility
import profileconfig.ProfileDataConfigResponse
import ui.theme.ThemeAccess as AppTheme

/**
 * Profile feed with filters, card impression tracking and a package overlay
 * when the feed is restricted.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FeedScreen(
    onScreenViewed: () -> Unit,
    onUnlockNumber: () -> Unit,
    onBuyPackage: (type: Int?) -> Unit,
    onProfileCardClick: (MatrimonyProfile, types: Int) -> Unit,
    data: MatrimonySelectedFiltersData?,
    viewModel: FeedViewModel = hiltViewModel(),
) {

    // One list state is shared by the end-of-list check, the impression logic and the LazyColumn,
    // so all of them read the same scroll position.
    val lazyFeed = rememberLazyListState()

    // True when the last item is fully visible
    val hasMore = remember {
        // derivedStateOf recomputes on every layout pass but only recomposes readers when the
        // boolean flips. totalItemsCount includes both spacer items, so the last index is the
        // trailing spacer. Example: 12 items, last visible index 11, offset 900 plus size 120 =
        // 1020 against a viewport end of 1000 gives true. An empty visible list gives false.
        derivedStateOf {
            lazyFeed.layoutInfo.let { info ->
                info.visibleItemsInfo.isNotEmpty() &&
                        info.visibleItemsInfo.last().index == info.totalItemsCount - 1 &&
                        info.visibleItemsInfo.last().offset + info.visibleItemsInfo.last().size >= info.viewportEndOffset
            }
        }
    }


    // Collect feed state
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    // The delegated read re-reads on each emission, while the raw uiState is passed on to
    // PackageDetailActionHandler.
    val feedState by uiState
    val lazyItems = viewModel.feedState.collectAsLazyPagingItems()
    // Refresh state chooses the skeleton; append state feeds the restriction check below.
    val refreshState = lazyItems.loadState.refresh
    val appendState = lazyItems.loadState.append
    // Only an append error that wraps MainFeedLimitException opens the package overlay. Refresh
    // errors never do.
    val restrictionException = remember(appendState) {
        (appendState as? LoadState.Error)?.error as? RestrictionException
    }

    // Impressions are reported only after the user has scrolled
    val canShowImpression = remember { mutableStateOf(false) }
    // This is a LazyColumn index, so it still counts the leading spacer.
    val activeIndex = remember { derivedStateOf { lazyFeed.firstVisibleItemIndex } }

    // Keyed on nothing, so the preference is read once while the screen stays composed. A null
    // application or an absent key leaves json null, Gson returns null for it, and the default
    // ProfileItemVisibility() is used.
    val profileDataConfigPreference = remember {
        val application = AppContextProvider.application
        val preferences: SharedPreferences? = if (application == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(application)
        }
        val json = preferences?.getString("profile_data_config", null)
        Gson().fromJson(json, ProfileDataConfigResponse::class.java)
            ?.config
            ?.incompleteProfile?.let { ProfileItemVisibility(showCompleteAddress = it.locationVisible, showCaste = it.casteVisible) } ?: ProfileItemVisibility()
    }

    // The Unit key runs this once on first composition, not on recomposition.
    LaunchedEffect(Unit) {
        onScreenViewed()
    }

    // Apply filters when data changes
    LaunchedEffect(data) {
        // Null data applies nothing. The effect relaunches only when data is no longer equal to
        // the previous value.
        if (data != null) {
            viewModel.handleAction(FeedAction.ApplyFilters(data))
        }
    }


    // Enable impressions once the user scrolls
    LaunchedEffect(lazyFeed) {
        // The flag only moves from false to true and is never reset, so one scroll enables
        // impressions for the screen's lifetime.
        snapshotFlow { lazyFeed.isScrollInProgress }
            .collect { scrolled ->
                if (!canShowImpression.value && scrolled)
                    canShowImpression.value = true
            }

    }

    // Report an impression for a card that stays first visible for 3 seconds
    LaunchedEffect(activeIndex.value, canShowImpression.value) {
        if (!canShowImpression.value) return@LaunchedEffect
        // The leading spacer occupies list index 0, so profile indices are one lower.
        val lastViewedIndex = activeIndex.value - 1
        // A change to activeIndex or the flag cancels this coroutine and starts a new one, so the
        // delay acts as a dwell timer.
        delay(3000L)
        // Example: first visible index 4 gives lastViewedIndex 3. If the index is still 4 after
        // the delay, snapshot item 3 is reported with position 4.
        if (lastViewedIndex != lazyFeed.firstVisibleItemIndex - 1) return@LaunchedEffect
        if (lastViewedIndex < 0 || lastViewedIndex >= lazyItems.itemCount) return@LaunchedEffect
        // itemSnapshotList reads without asking paging to load more, unlike indexing lazyItems.
        val item = lazyItems.itemSnapshotList[lastViewedIndex] ?: return@LaunchedEffect
        viewModel.handleAction(
            FeedAction.CardImpression(
                position = lastViewedIndex + 1,
                profile = item,
            )
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
    ) {
        // Order matters: package loading hides every other view, and the skeleton wins over the
        // empty check.
        when {
            feedState.loadingPackages -> Column(
                modifier = Modifier.padding(AppTheme.dimens.screenPadding),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(color = AppTheme.colors.loader)
                Text(
                    text = stringResource(R.string.feed_loading_message),
                    textAlign = TextAlign.Center,
                )
            }

            // Only refresh loading shows the skeleton, so appending a page keeps the list on
            // screen.
            refreshState == LoadState.Loading -> FeedSkeletonViews(modifier = Modifier.matchParentSize())

            lazyItems.isLoadedEmpty() -> Text(
                text = stringResource(R.string.feed_empty_message),
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Center,
            )

            else -> LazyColumn(
                modifier = Modifier.matchParentSize(),
                state = lazyFeed,
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.listSpacing),
            ) {

                item {
                    Spacer(modifier = Modifier.height(AppTheme.dimens.listSpacing))
                }

                // Keys from viewKey keep item identity stable as pages arrive. Indexing lazyItems
                // can trigger the next page load, and null placeholders render nothing.
                items(
                    count = lazyItems.itemCount,
                    key = lazyItems.itemKey { it.viewKey },
                ) { index ->
                    val item = lazyItems[index] ?: return@items
                    ProfileFeedItem(
                        profile = item,
                        onEvent = FeedProfileTapHandler(viewModel, item, index, onProfileCardClick, onUnlockNumber),
                        profileItemVisibility = profileDataConfigPreference,
                    )

                }

                // This trailing spacer is the last list item that the hasMore check tests against
                // the viewport end.
                stickyHeader {
                    Spacer(modifier = Modifier.height(AppTheme.dimens.listSpacing))
                }
            }
        }

        // The overlay is visible only at the end of the list. Its body draws nothing unless there
        // is a restriction error and packages are loaded.
        AnimatedVisibility(
            visible = hasMore.value,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Because it is remembered against appendState, this clears as soon as append leaves
            // the error state, for example on retry.
            if (restrictionException != null) {
                val packages = feedState.matrimonyPackages
                if (packages != null) {
                    PackagesSheet(
                        packages,
                        PackageDetailActionHandler(viewModel, onBuyPackage, uiState),
                        Modifier.matchParentSize(),
                        feedState.selectedPackage,
                    )
                }
            }
        }
    }
}
