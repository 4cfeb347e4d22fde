/*
 * The home tab's main feed, built with Compose. MainFeedList logs a screen view, gets both view
 * models from the hosting activity and loads the feed; for a male self profile it may also start a
 * campaign request and shows banners above the paged list, and for any other profile it shows the
 * list alone. PullRefreshFeed draws the cards and tracks impressions and refresh, and
 * FeedBlockerSheet uses findLimitReason to choose a blocker once the end of the list is on screen.
 * AutoNudgeEffect shares the `showNudgeSheet` state with MainFeedList to open the payment nudge.
 * Every card, banner and blocker sends its FeedEvent through `onAction`, which ends in
 * MainFeedViewModel.dispatch.
 */
package app.matrimony.mainfeed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import core.AppContextHolder
import feed.blocker.CameraGalleryBlocker
import feed.blocker.SeePlansBlocker
import app.matrimony.support.CampaignOfferUtils
import app.profile.usecase.CampaignRunner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.home.events.AnalyticsEventBuilder
import app.feed.actions.FeedEvent
import app.restriction.RestrictionType
import model.Gender
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.feature.matrimony.datamodels.home.feed.MainFeedLimitException
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.banner.BannerImage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import profileconfig.NudgeConfig as Navigator
import app.ui.paging.DataFlowContent
import app.ui.paging.LazyItems
import app.ui.state.ErrorState
import app.picker.ImageSource
import app.location.picker.GenderTextStyles
import app.analytics3.Analytics

/**
 * Shows a centred label filling the full width; a caller that leaves out `modifier` gets
 * `Modifier`.
 */
@Composable
fun EmptyFeedMessage(modifier: Modifier = Modifier) {
    // The full width comes first and the caller's modifier is chained after it.
    Box(modifier = Modifier.fillMaxWidth().then(modifier), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(2132017252),
            color = Color.Black,
            style = GenderTextStyles.labelStyle,
        )
    }
}

/**
 * Shows a blocker once the end of the list is visible and the append load has failed: a photo
 * upload blocker for FEMALE_NO_PHOTO, a see-plans blocker for UNPAID_MALE, and nothing for any
 * other case.
 */
@Composable
fun FeedBlockerSheet(
    items: LazyPagingItems<MatrimonyProfile>,
    pagerState: LazyListState,
    onAction: (FeedEvent) -> Unit,
) {
    // True once the last item of the list is visible. `derivedStateOf` makes this recompose only
    // when the boolean flips, not on every scroll frame. With no items it is true, because
    // -1 == 0 - 1.
    val isLastPage = remember {
        derivedStateOf {
            (pagerState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) == pagerState.layoutInfo.totalItemsCount - 1
        }
    }

    if (isLastPage.value) {
        // Only the append state decides whether a blocker may show. The reason can still come from
        // an earlier refresh error, because findLimitReason checks refresh first.
        val state = items.loadState.append
        val limitReason = items.findLimitReason()

        when {
            // Example: the append failed with a MainFeedLimitException whose reason has the
            // FEMALE_NO_PHOTO code. This branch is taken and the camera/gallery blocker is shown.
            // A null reason skips it.
            state is LoadState.Error && limitReason != null &&
                limitReason.code == RestrictionType.FEMALE_NO_PHOTO.code -> {

                val screenViewType: EventType = EventType.ScreenView
                // This logs once each time this branch enters the composition.
                LaunchedEffect(Unit) {
                    when (screenViewType) {
                        EventType.ScreenView -> {
                            Analytics.logScreenView("viewed_feed_blocker_bottomsheet", "home_screen", null, "home_tab")
                        }
                        EventType.Tap -> {
                            Analytics.logTap("viewed_feed_blocker_bottomsheet", "home_screen", null, "home_tab")
                        }
                        EventType.Impression -> {
                            Analytics.logEvent("viewed_feed_blocker_bottomsheet", "impression", "home_screen", "home_tab", null)
                        }
                        else -> {}
                    }
                }

                // Rebuilt when `onAction` changes, so a tap never calls a stale callback.
                val galleryClick = remember(onAction) {
                    {
                        val tapType: EventType = EventType.Tap
                        // The source set here ends up in the bundle given to the tap log, which
                        // tells gallery and camera taps apart.
                        val analyticsEvent = AnalyticsEventBuilder()
                        analyticsEvent.setSource("gallery")
                        when (tapType) {
                            EventType.ScreenView -> {
                                Analytics.logScreenView("tap_upload_photo", "feed_blocker_bottomsheet", analyticsEvent.bundle, "home_tab")
                            }
                            EventType.Tap -> {
                                Analytics.logTap("tap_upload_photo", "feed_blocker_bottomsheet", analyticsEvent.bundle, "home_tab")
                            }
                            EventType.Impression -> {
                                Analytics.logEvent("tap_upload_photo", "impression", "feed_blocker_bottomsheet", "home_tab", analyticsEvent.bundle)
                            }
                            else -> {}
                        }
                        // The picked source travels in the event, so the view model can tell which
                        // picker to open.
                        onAction(FeedEvent.FemaleEvent.FemaleAddPhoto(ImageSource.Gallery))
                    }
                }

                // Same rule as the gallery click: rebuilt whenever `onAction` changes.
                val cameraClick = remember(onAction) {
                    {
                        val tapType: EventType = EventType.Tap
                        val analyticsEvent = AnalyticsEventBuilder()
                        analyticsEvent.setSource("camera")
                        when (tapType) {
                            EventType.ScreenView -> {
                                Analytics.logScreenView("tap_upload_photo", "feed_blocker_bottomsheet", analyticsEvent.bundle, "home_tab")
                            }
                            EventType.Tap -> {
                                Analytics.logTap("tap_upload_photo", "feed_blocker_bottomsheet", analyticsEvent.bundle, "home_tab")
                            }
                            EventType.Impression -> {
                                Analytics.logEvent("tap_upload_photo", "impression", "feed_blocker_bottomsheet", "home_tab", analyticsEvent.bundle)
                            }
                            else -> {}
                        }
                        onAction(FeedEvent.FemaleEvent.FemaleAddPhoto(ImageSource.Camera))
                    }
                }

                CameraGalleryBlocker(galleryClick, cameraClick)
            }

            // This branch is reached only after the photo branch fails, so FEMALE_NO_PHOTO wins if
            // both could match. The reason is looked up again, and for a null reason `== true` is
            // false, so nothing is shown.
            state is LoadState.Error &&
                items.findLimitReason()?.let { it.code == RestrictionType.UNPAID_MALE.code } == true -> {

                val seePlansClick = remember(onAction) {
                    {
                        val tapType: EventType = EventType.Tap
                        when (tapType) {
                            EventType.ScreenView -> {
                                Analytics.logScreenView("tap_blocker_payment_cta", "exhausted_feed_sheet", null, "home_tab")
                            }
                            EventType.Tap -> {
                                Analytics.logTap("tap_blocker_payment_cta", "exhausted_feed_sheet", null, "home_tab")
                            }
                            EventType.Impression -> {
                                Analytics.logEvent("tap_blocker_payment_cta", "impression", "exhausted_feed_sheet", "home_tab", null)
                            }
                            else -> {}
                        }
                        // The source string sent with SeePlans matches the screen name used in the
                        // tap log above.
                        onAction(FeedEvent.FemaleEvent.SeePlans("exhausted_feed_sheet"))
                    }
                }

                SeePlansBlocker(seePlansClick)
            }

            // No blocker applies.
            else -> {}
        }
    }
}

/**
 * Collects the paged profiles once and hands the same items to both the card list and the
 * retry content.
 */
@Composable
fun MainFeedPagerContent(
    profiles: Flow<PagingData<MatrimonyProfile>>,
    navigator: Navigator,
    pagerState: LazyListState,
    onProfileClick: (MatrimonyProfile) -> Unit,
    onAction: (FeedEvent) -> Unit,
) {
    // The collected items go to PullRefreshFeed as the normal content. Loading and empty states
    // use the lambdas from FeedComposableCache.
    DataFlowContent(
        data = profiles,
        placeholderContent = { items ->
            PullRefreshFeed(items, navigator, pagerState, onAction, onProfileClick)
        },
        loadingContent = FeedComposableCache.loadingLambda,
        emptyContent = FeedComposableCache.emptyLambda,
        // A failed first load offers a retry of the same items.
        errorContent = { items -> ErrorState(onActionClick = { items.retry() }) },
    )
}

/**
 * Collects the banner list and owns the one LazyListState that both the banner visibility rule and
 * the profile list use, so scrolling the list hides the banners.
 */
@Composable
fun MainFeedContent(
    bannerState: StateFlow<List<BannerImage>>,
    profiles: Flow<PagingData<MatrimonyProfile>>,
    navigator: Navigator,
    onProfileClick: (MatrimonyProfile) -> Unit,
    onAction: (FeedEvent) -> Unit,
) {
    val bannersState = bannerState.collectAsState()
    // This state is passed down to MainFeedPagerContent, and through it to the list. That is why
    // `showBanners` can watch the list's scroll position.
    val pagerState = rememberLazyListState()

    // Banners are shown only while the list is at its first item and there are banners. For
    // example, with the first visible item at index 0 and two banners, this is true. After
    // scrolling to index 1 it is false even though banners exist.
    val showBanners = remember {
        derivedStateOf {
            if (pagerState.firstVisibleItemIndex == 0) {
                bannersState.value.isNotEmpty()
            } else {
                false
            }
        }
    }

    Column {
        // The banners slide in and out as `showBanners` flips, instead of appearing and vanishing
        // at once.
        AnimatedVisibility(visible = showBanners.value) {
            BannerList(bannersState.value, onAction)
        }

        Box {
            MainFeedPagerContent(profiles, navigator, pagerState, onProfileClick, onAction)
        }
    }
}

/**
 * The home feed entry point. It logs the screen view once, loads the feed, runs the auto-nudge
 * check, and picks the male layout with banners or the plain list from the self profile.
 */
@Composable
fun MainFeedList() {
    LaunchedEffect(Unit) {
        val screenViewType: EventType = EventType.ScreenView
        when (screenViewType) {
            EventType.ScreenView -> {
                Analytics.logScreenView("viewed_home_screen", "home_screen", null, "home_tab")
            }
            EventType.Tap -> {
                Analytics.logTap("viewed_home_screen", "home_screen", null, "home_tab")
            }
            EventType.Impression -> {
                Analytics.logEvent("viewed_home_screen", "impression", "home_screen", "home_tab", null)
            }
            else -> {}
        }
    }

    // The composition must be hosted directly by a ComponentActivity, or this cast throws. Both
    // view models are scoped to that activity, so other screens in it share the same instances.
    val activity = LocalContext.current as ComponentActivity
    val mainFeedViewModel: MainFeedViewModel = hiltViewModel(activity)
    val homeViewModel: HomeViewModel = hiltViewModel(activity)

    val coroutineScope = rememberCoroutineScope()

    // Called on every composition of this body, not only the first.
    mainFeedViewModel.loadFeed(null)

    // Asks home to show the alert tooltip after 3000 ms, but only for a complete, nudge-eligible
    // profile whose shown count is below 2. Example: a count of 1 schedules it and a count of 2
    // does not. With no application context, the lookup is logged to Crashlytics and the tooltip
    // is scheduled as if never shown.
    val showTooltipEffect = fun() {
        val profile = mainFeedViewModel.selfProfile

        if (!profile.isProfileIncomplete && profile.isPaymentNudgeEligible) {
            val application = AppContextHolder.application
            var prefs: SharedPreferences? = null
            if (application == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            } else {
                prefs = PreferenceManager.getDefaultSharedPreferences(application)
            }
            if (prefs == null || prefs.getInt("alert_tooltip_shown_count", 0) < 2) {
                homeViewModel.alertTooltipDelay = Pair(true, 3000L)
            }
        }
    }

    // A new function object is made on every composition. The effects launched once read `.value`
    // at call time, so they always run the latest one.
    val currentEffect = rememberUpdatedState(showTooltipEffect)

    // Only AutoNudgeEffect sets this to true, when the stored payment nudge variant is not 1.
    // Nothing here sets it back to false.
    val showNudgeSheet = remember { mutableStateOf(false) }

    if (showNudgeSheet.value) {
        val feedEvent = fun(event: FeedEvent) {
            mainFeedViewModel.dispatch(event)
        }

        val selfProfile = mainFeedViewModel.selfProfile

        // Runs the tooltip effect first, then starts a home refresh in the composition's scope.
        // That refresh is cancelled if MainFeedList leaves the composition.
        val nudgeAction = fun() {
            currentEffect.value.invoke()
            coroutineScope.launch { MainFeedListRefresh(homeViewModel) }
        }

        // The sheet gets the view model's payment host and the current self profile. It reports
        // its source as "auto_nudging_payment_screen".
        PaymentNudgeMainFeed(
            feedEvent,
            mainFeedViewModel.paymentHost,
            selfProfile,
            "auto_nudging_payment_screen",
            nudgeAction,
        )
    }

    // Keyed on Unit, so it runs once per entry into the composition. AutoNudgeEffect either opens
    // the sheet above, or waits one second and then dispatches SeePlans and calls the tooltip
    // effect.
    LaunchedEffect(Unit) {
        AutoNudgeEffect(mainFeedViewModel, currentEffect, showNudgeSheet)
    }

    val selfProfile = mainFeedViewModel.selfProfile

    // Only male profiles get the campaign request and the banner layout. Every other gender goes
    // to the else branch.
    if (selfProfile.isMale) {
        // This sits in the composable body, not in an effect, so the request is sent again on each
        // recomposition while `unlockRequested` stays false.
        if (!mainFeedViewModel.unlockRequested) {
            val genderType = mainFeedViewModel.selfProfile.gender?.genderType

            val application = AppContextHolder.application
            // Falls back to campaign id 1 when there is no application context or no preferences.
            // Example: with nothing stored, the input carries 1.
            val campaignId = if (application != null) {
                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(application)
                defaultPrefs?.getInt("campaign_id", 1) ?: 1
            } else {
                1
            }

            val application2 = AppContextHolder.application
            // Uses the same default of 3 as AutoNudgeEffect, so both read an unset variant the
            // same way.
            val defaultVariant = 3
            val campaignUiVariant = if (application2 != null) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(application2)
                prefs?.getInt("campaign_ui_variant_new", defaultVariant) ?: defaultVariant
            } else {
                defaultVariant
            }

            // A self profile with no gender is sent as the NEUTRAL gender type.
            val campaignInput = CampaignRunner.Input(
                campaignId,
                genderType ?: Gender.NEUTRAL.genderType,
                campaignUiVariant
            )

            mainFeedViewModel.requestExecutor.execute(
                mainFeedViewModel.profileRepository,
                campaignInput,
                EmptyAction,
                BannerResultHandler(mainFeedViewModel),
                CodeMsgIgnorer,
            )
        }

        val navigator = mainFeedViewModel.resolveNudgeConfig()

        // Tapping a card logs an INTERESTED DataMunch event from the self profile to the tapped
        // profile.
        val onMaleCardClick: (MatrimonyProfile) -> Unit = { profile ->
            val userId = mainFeedViewModel.selfProfile.id
            mainFeedViewModel.logDataMunchEvent(profile.id, userId, DataMunchEventType.INTERESTED)
        }

        val action: (FeedEvent) -> Unit = { mainFeedViewModel.dispatch(it) }

        // Only male profiles get the banner column, fed from `paymentState`.
        MainFeedContent(
            mainFeedViewModel.paymentState,
            mainFeedViewModel.feedStateFlow,
            navigator,
            onMaleCardClick,
            action,
        )
    } else {
        // Same as the male click: an INTERESTED event for the tapped profile.
        val onFemaleCardClick: (MatrimonyProfile) -> Unit = { profile ->
            val userId = mainFeedViewModel.selfProfile.id
            mainFeedViewModel.logDataMunchEvent(profile.id, userId, DataMunchEventType.INTERESTED)
        }

        val action: (FeedEvent) -> Unit = { mainFeedViewModel.dispatch(it) }

        // Non-male profiles get a fresh list state and no banner column above the list.
        MainFeedPagerContent(
            mainFeedViewModel.feedStateFlow,
            mainFeedViewModel.resolveNudgeConfig(),
            rememberLazyListState(),
            onFemaleCardClick,
            action,
        )
    }
}

/**
 * The campaign banners in a pager under a running offer countdown; a tap anywhere on the pager
 * opens the plans.
 */
@Composable
fun BannerList(
    banners: List<BannerImage>,
    onClick: (FeedEvent) -> Unit,
) {
    // The pager state is remembered across recompositions, so the current page survives new banner
    // lists.
    val pagerState = rememberPagerState(pageCount = BannerCountLambda(banners))

    val context = LocalContext.current
    // The remaining offer time is read once when the state is first created. After that, only
    // the countdown below updates it.
    val timeFlow = remember {
        // The remaining offer time is worked out from the current clock when the state is created.
        // Example: an offer ending 60,000 ms from now starts this state at 60,000.
        mutableLongStateOf(CampaignOfferUtils.getRemainingOfferMillis(context, System.currentTimeMillis()))
    }
    LaunchedEffect(Unit) {
        // Started once and runs while BannerList stays composed. It gets the same `timeFlow` that
        // the pages read.
        BannerAutoScrollContinuation(timeFlow).run(this)
    }

    // With no banners the pager is not drawn, but the countdown effect above still runs.
    if (banners.isNotEmpty()) {
        // Rebuilt when `onClick` changes.
        val bannerClick = remember(onClick) {
            { onClick(FeedEvent.ProfileEvent.PackageListEvent("home_screen_banner")) }
        }

        // Each page's content uses the banner list, the context, the shared countdown and the
        // pager state.
        val item = BannerPagerItem(banners, context, timeFlow, pagerState)

        // The click is on the whole pager, so every page sends the same PackageListEvent with the
        // source "home_screen_banner".
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp)
                .clickable(onClick = bannerClick),
        ) { page ->
            with(item) { Content(page) }
        }
    }
}

/**
 * The paged profile cards with pull to refresh, a 3 second card impression, and the blocker
 * sheet once the list ends on a limit.
 */
@Composable
fun PullRefreshFeed(
    items: LazyPagingItems<MatrimonyProfile>,
    navigator: Navigator,
    pagerState: LazyListState,
    onAction: (FeedEvent) -> Unit,
    onProfileClick: (MatrimonyProfile) -> Unit,
) {
    // Shared with the end collector and the impression tracker, so both see the same refresh
    // status.
    val isRefreshing = remember { mutableStateOf(false) }

    // A new `pagerState` restarts the collector.
    LaunchedEffect(pagerState) {
        // Suspends for the life of this effect and is cancelled when the composable leaves the
        // composition.
        PaginatedEndCollector(pagerState, isRefreshing).collect()
    }

    // Reads through derivedStateOf, so scrolling within a card does not change the key. Only a
    // change of the first visible index does.
    val scrollIndex = remember { derivedStateOf { pagerState.firstVisibleItemIndex } }

    // A change in scroll index or refresh state cancels the running tracker and starts a new one.
    // A card left before the tracker finishes its run is never counted.
    LaunchedEffect(scrollIndex.value, isRefreshing.value) {
        ImpressionTracker(isRefreshing, pagerState, items, scrollIndex, onProfileClick)
    }

    // Stored only on the first composition. Later recompositions keep passing that first `items`
    // instance to the list, while the blocker sheet and the refresh get the current one.
    val rememberedItems = remember { items }

    // UniqueIdMapper supplies the item keys. The refresh callback uses the current `items`, not
    // the remembered instance.
    LazyItems(
        rememberedItems,
        UniqueIdMapper,
        pagerState,
        // Called from a lambda: the class alone lacks the generic invoke the list item calls.
        remember(navigator, onAction) { ProfileCardContent(navigator, onAction) }.let { card -> { card(it) } },
        onRefresh = { items.refresh() },
    )

    // Drawn after the list, and shown only when its own end-of-list and error checks pass.
    FeedBlockerSheet(items, pagerState, onAction)
}

/**
 * Find the limit reason from the paging state.
 * Takes the first error among the refresh, append and prepend states and returns its
 * limit reason when that error is a [MainFeedLimitException].
 */
fun <T : Any> LazyPagingItems<T>.findLimitReason(): RestrictionType? {
    // Check refresh error first
    var error = loadState.refresh as? LoadState.Error

    // Then append error
    if (error == null) {
        // The append state is checked only when refresh is not an error.
        error = loadState.append as? LoadState.Error
    }

    // Then prepend error
    if (error == null) {
        // Prepend is the last fallback, checked only when neither refresh nor append has failed.
        error = loadState.prepend as? LoadState.Error
    }

    // Example: refresh is not loading and append holds an IOException. The error found is the
    // append one, but its cause is not a MainFeedLimitException, so the result is null and prepend
    // is never checked.
    val exception = error?.error as? MainFeedLimitException
    return exception?.limitReason
}
