package app.matrimony.mainfeed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberedCoroutineScope
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import appcontext.AppContextHolder
import feed.blocker.CameraGalleryBlocker
import feed.blocker.SeePlansBlocker
import app.matrimony.support.CampaignOfferUtils
import app.profile.usecase.CampaignRunner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.home.events.AnalyticsEventBuilder
import app.feed.actions.FeedEvent
import app.restriction.RestrictionType
import model.Gender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.feature.matrimony.datamodels.home.feed.MainFeedLimitException
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.banner.BannerImage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import navigation.Navigator
import pagingui.DataFlowContent
import pagingui.FeedRetryContent
import pagingui.PagedItemsList
import app.picker.ImageSource
import app.location.picker.GenderTextStyles
import app.analytics3.Analytics

/**
 * Shows a centred label filling the full width. The `default` bit 1 means the caller left out
 * `modifier`, so `Modifier` is used in its place.
 */
fun EmptyFeedMessage(modifier: Modifier, composer: Composer, changed: Int, default: Int) {
    var changedBits = changed
    val restartGroup = composer.startRestartGroup(2018288696)

    val defaultBit = default and 1
    var modifierArg = modifier

    if (defaultBit != 0) {
        // A defaulted modifier is marked settled (6), so the skip check can pass: 6 and 11 = 2.
        changedBits = changedBits or 6
    } else if ((changedBits and 14) == 0) {
        // Each argument has its own bit slot in `changed`. For the first argument, 4 means it
        // changed and 2 means it did not.
        changedBits = changedBits or if (restartGroup.changed(modifierArg)) 4 else 2
    }

    // Skips only when the modifier slot reads "same" and the force bit (1) is clear. For example,
    // `changed` = 2 gives 2 and 11 = 2, so it skips; `changed` = 3 forces a run.
    if ((changedBits and 11) == 2 && restartGroup.skipping) {
        restartGroup.skipToGroupEnd()
    } else {
        if (defaultBit != 0) {
            // Applied only on a run that is not skipped. The restart lambda below then captures
            // the same value.
            modifierArg = Modifier.Companion
        }

        val align = androidx.compose.foundation.layout.g_2.d(Modifier.Companion, 1.0f)
            .then(modifierArg)

        val measurePolicy = maybeCachedBoxMeasurePolicy(
            Alignment.Center,
            false,
        )

        val compositeKeyHash = restartGroup.currentCompoundKeyHash
        val localMap = restartGroup.currentCompositionLocalMap
        val composedModifier = restartGroup.materialize(align)

        val constructor = ComposeUiNode.Constructor
        if (restartGroup.applier !is Applier<*>) {
            invalidApplier()
        }

        restartGroup.startReusableNode()
        // A node is created only on first insertion; on later compositions the existing node is
        // reused.
        if (restartGroup.inserting) restartGroup.createNode(constructor)
        else restartGroup.useNode()

        Updater<ComposeUiNode>(restartGroup).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(restartGroup).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered one.
        if (restartGroup.inserting || restartGroup.rememberedValue() != compositeKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(compositeKeyHash, restartGroup, compositeKeyHash, setCompositeKey)
        }
        Updater<ComposeUiNode>(restartGroup).set(composedModifier, ComposeUiNode.SetModifier)

        Text(
            stringResource(2132017252, restartGroup),
            null,
            Color.b,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            GenderTextStyles.labelStyle,
            restartGroup,
            384,
            1572864,
            65530
        )

        // Closes the node opened by `startReusableNode`. The `Text` is emitted inside it.
        restartGroup.end(true)
    }

    val scope = restartGroup.endRestartGroup()
    if (scope != null) {
        // Recomposition calls this function again with bit 1 set, so the skip check cannot skip
        // it.
        scope.updateScope { composer2, _ ->
            EmptyFeedMessage(modifierArg, composer2, updateChangedFlags(changed or 1), default)
        }
    }
}

/**
 * Shows a blocker sheet under the feed once the last item is on screen and paging stopped on a
 * limit. It shows the photo blocker for `FEMALE_NO_PHOTO` and the plans blocker for `UNPAID_MALE`.
 */
fun FeedBlockerSheet(
    items: LazyPagingItems<MatrimonyProfile>,
    pagerState: LazyListState,
    onAction: (FeedEvent) -> Unit,
    composer: Composer,
    changed: Int,
) {
    var changedBits = changed
    val restartGroup = composer.startRestartGroup(-1324811439)

    if ((changedBits and 14) == 0) {
        changedBits = changedBits or if (restartGroup.changed(items)) 4 else 2
    }
    if ((changedBits and 112) == 0) {
        changedBits = changedBits or if (restartGroup.changed(pagerState)) 32 else 16
    }
    if ((changedBits and 896) == 0) {
        changedBits = changedBits or if (restartGroup.changedInstance(onAction)) 256 else 128
    }

    // All three slots must read "same": 2 + 16 + 128 = 146. Any changed or forced argument breaks
    // the match, so the body runs.
    if ((changedBits and 731) == 146 && restartGroup.skipping) {
        restartGroup.skipToGroupEnd()
    } else {
        restartGroup.startReplaceableGroup(-1900571006)

        // True once the last item of the list is visible
        val predicate = { (pagerState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) == pagerState.layoutInfo.totalItemsCount - 1 }
        // `derivedStateOf` makes this recompose only when the boolean flips, not on every scroll
        // frame. With no items it is true, because -1 == 0 - 1.
        val isLastPage = run {
            var rememberedVal = restartGroup.rememberedValue()
            if (rememberedVal == Composer.Companion.Empty) {
                rememberedVal = derivedStateOf(predicate)
                restartGroup.updateRememberedValue(rememberedVal)
            }
            rememberedVal as State<Boolean>
        }

        restartGroup.end(false)

        // Nothing is shown until the end of the list is visible, however the load state changes.
        if (isLastPage.value) {
            val state = items.loadState.append
            val limitReason = items.findLimitReason()

            // Both conditions must hold: append is an error, and `findLimitReason` yields the
            // code. That reason may come from the refresh error, which it checks first.
            when {
                state is LoadState.Error && limitReason != null &&
                    limitReason.code == RestrictionType.FEMALE_NO_PHOTO.code -> {

                    restartGroup.startReplaceableGroup(-1900570672)

                    val screenViewType: EventType = EventType.ScreenView
                    // This runs during composition, so it logs on every recomposition that reaches
                    // this branch.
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

                    restartGroup.startReplaceableGroup(-1900570414)
                    val galleryClick = run {
                        // Rebuilt when the caller reports `onAction` as changed (256), so a tap
                        // never calls a stale callback.
                        val key = (changedBits and 896) == 256
                        var rememberedVal = restartGroup.rememberedValue()
                        if (key || rememberedVal == Composer.Companion.Empty) {
                            rememberedVal = {
                                val tapType: EventType = EventType.Tap
                                val analyticsEvent = AnalyticsEventBuilder()
                                analyticsEvent.withSource("gallery")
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
                                onAction(FeedEvent.FemaleEvent.FemaleAddPhoto(ImageSource.Gallery))
                            }
                            restartGroup.updateRememberedValue(rememberedVal)
                        }
                        rememberedVal as () -> Unit
                    }
                    restartGroup.end(false)

                    restartGroup.startReplaceableGroup(-1900569885)
                    val cameraClick = run {
                        // Same rule as the gallery click: rebuilt whenever `onAction` is reported
                        // changed.
                        val key = (changedBits and 896) == 256
                        var rememberedVal = restartGroup.rememberedValue()
                        if (key || rememberedVal == Composer.Companion.Empty) {
                            rememberedVal = {
                                val tapType: EventType = EventType.Tap
                                val analyticsEvent = AnalyticsEventBuilder()
                                analyticsEvent.withSource("camera")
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
                            restartGroup.updateRememberedValue(rememberedVal)
                        }
                        rememberedVal as () -> Unit
                    }
                    restartGroup.end(false)

                    CameraGalleryBlocker(galleryClick, cameraClick, restartGroup, 0)
                    restartGroup.end(false)
                }

                state is LoadState.Error &&
                    items.findLimitReason()?.let { it.code == RestrictionType.UNPAID_MALE.code } == true -> {

                    restartGroup.startReplaceableGroup(-1900569342)

                    restartGroup.startReplaceableGroup(-1900569326)
                    val seePlansClick = run {
                        // Rebuilt when `onAction` changes, for the same reason as the photo
                        // blocker clicks.
                        val key = (changedBits and 896) == 256
                        var rememberedVal = restartGroup.rememberedValue()
                        if (key || rememberedVal == Composer.Companion.Empty) {
                            rememberedVal = {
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
                                onAction(FeedEvent.FemaleEvent.SeePlans("exhausted_feed_sheet"))
                            }
                            restartGroup.updateRememberedValue(rememberedVal)
                        }
                        rememberedVal as () -> Unit
                    }
                    restartGroup.end(false)

                    SeePlansBlocker(seePlansClick, restartGroup, 0)
                    restartGroup.end(false)
                }

                else -> {
                    // An empty group keeps this branch's slot structure for the case where no
                    // blocker applies.
                    restartGroup.startReplaceableGroup(-1900569002)
                    restartGroup.end(false)
                }
            }
        }
    }

    val scope = restartGroup.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2, _ ->
            FeedBlockerSheet(items, pagerState, onAction, composer2, updateChangedFlags(changed or 1))
        }
    }
}

/**
 * Collects the paged profiles once and hands the same `lazyItems` to both the card list and the
 * retry content.
 */
fun MainFeedPagerContent(
    profiles: Flow<PagingData<MatrimonyProfile>>,
    navigator: Navigator,
    pagerState: LazyListState,
    onProfileClick: (MatrimonyProfile) -> Unit,
    onAction: (FeedEvent) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restartGroup = composer.startRestartGroup(-829966509)

    val lazyItems = collectAsLazyPagingItems(profiles, restartGroup)

    val cardContent: (LazyPagingItems<MatrimonyProfile>, Composer, Int) -> Unit = { items, composer2, int0 ->
        var int = int0
        if (int and 14 == 0) {
            int = int or if (composer2.changed(items)) 4 else 2
        }

        if ((int and 91) == 18 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            // Only the `items` slot bits (14) are forwarded, so `PullRefreshFeed` sees whether the
            // list changed.
            PullRefreshFeed(
                items,
                navigator,
                pagerState,
                onAction,
                onProfileClick,
                composer2,
                (int and 14) or 72
            )
        }
    }

    val feedStateContent: (Composer, Int) -> Unit = { composer2, flags ->
        if ((flags and 11) == 2 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            FeedRetryContent(null, FeedRetry(lazyItems), composer2, 0, 1)
        }
    }

    DataFlowContent(
        profiles,
        composableLambda(restartGroup, 343032088, true, cardContent),
        ComposeAnimationSpecs.loadingContent,
        ComposeAnimationSpecs.errorContent,
        composableLambda(restartGroup, -721797211, true, feedStateContent),
        restartGroup,
        28088
    )

    val scope = restartGroup.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2, _ ->
            MainFeedPagerContent(
                profiles,
                navigator,
                pagerState,
                onProfileClick,
                onAction,
                composer2,
                updateChangedFlags(changed or 1)
            )
        }
    }
}

/**
 * A column with the banner strip, shown only at the top of the list, above a box holding the paged
 * feed. The feed and the banner visibility share one `LazyListState`.
 */
fun MainFeedContent(
    bannerState: StateFlow<List<BannerImage>>,
    profiles: Flow<PagingData<MatrimonyProfile>>,
    navigator: Navigator,
    onProfileClick: (MatrimonyProfile) -> Unit,
    onAction: (FeedEvent) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restartGroup = composer.startRestartGroup(1831587835)

    val bannersState = collectAsState(bannerState, restartGroup, 8)
    val pagerState = rememberLazyListState(0, 3, restartGroup)

    restartGroup.startReplaceableGroup(-2032869860)
    // Banners are shown only while the list is at its first item and there are banners
    val showBanners = run {
        var rememberedVal = restartGroup.rememberedValue()
        if (rememberedVal == Composer.Companion.Empty) {
            // For example, with the first visible item at index 0 and two banners, this is true.
            // After scrolling to index 1 it is false even though banners exist.
            rememberedVal = derivedStateOf {
                if (pagerState.firstVisibleItemIndex == 0) {
                    (bannersState.value as List<*>).isEmpty().not()
                } else {
                    false
                }
            }
            restartGroup.updateRememberedValue(rememberedVal)
        }
        rememberedVal as State<Boolean>
    }
    restartGroup.end(false)

    val modifier = Modifier.Companion
    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, restartGroup, 0)

    val compositeKeyHash = restartGroup.currentCompoundKeyHash
    val localMap = restartGroup.currentCompositionLocalMap
    val composedModifier = restartGroup.materialize(modifier)

    val constructor = ComposeUiNode.Constructor

    if (restartGroup.applier !is Applier<*>) {
        invalidApplier()
    }

    restartGroup.startReusableNode()
    if (restartGroup.inserting) restartGroup.createNode(constructor)
    else restartGroup.useNode()

    Updater<ComposeUiNode>(restartGroup).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(restartGroup).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)

    if (restartGroup.inserting || restartGroup.rememberedValue() != compositeKeyHash) {
        com.google.android.recaptcha.internal.b_2.c(
            compositeKeyHash,
            restartGroup,
            compositeKeyHash,
            ComposeUiNode.SetCompositeKeyHash,
        )
    }

    Updater<ComposeUiNode>(restartGroup).set(composedModifier, ComposeUiNode.SetModifier)

    val bannerContent: (AnimatedVisibilityScope, Composer, Int) -> Unit = { _, composer2, _ ->
        BannerList(bannersState.value, onAction, composer2, 8)
    }

    // Banners animate in and out as `showBanners` flips. The content reads `bannersState.value` on
    // its own composition.
    AnimatedVisibility(
        ColumnScopeInstance,
        showBanners.value,
        null,
        null,
        null,
        null,
        composableLambda(restartGroup, -210482451, true, bannerContent),
        restartGroup,
        1572870,
        30
    )

    val modifier2 = Modifier.Companion
    val alignment2 = Alignment.TopStart
    val density2 = maybeCachedBoxMeasurePolicy(alignment2, false)

    val hash2 = restartGroup.currentCompoundKeyHash
    val localMap2 = restartGroup.currentCompositionLocalMap
    val composedModifier2 = restartGroup.materialize(modifier2)

    if (restartGroup.applier !is Applier<*>) {
        invalidApplier()
    }

    restartGroup.startReusableNode()
    // Reuses the constructor taken for the column. This second node is the box that holds the
    // feed.
    if (restartGroup.inserting) restartGroup.createNode(constructor)
    else restartGroup.useNode()

    Updater<ComposeUiNode>(restartGroup).set(density2, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(restartGroup).set(localMap2, ComposeUiNode.SetResolvedCompositionLocals)

    if (restartGroup.inserting || restartGroup.rememberedValue() != hash2) {
        com.google.android.recaptcha.internal.b_2.c(hash2, restartGroup, hash2, ComposeUiNode.SetCompositeKeyHash)
    }

    Updater<ComposeUiNode>(restartGroup).set(composedModifier2, ComposeUiNode.SetModifier)

    restartGroup.startReplaceableGroup(-2101048380)
    // The bits for `onAction` sit at 0xe000. The wrapper is rebuilt when they mark it changed
    // (0x4000), or when they don't settle it and `changed(onAction)` reports a change.
    val callbackKey = ((changed and 0xe000) xor 0x6000) > 16384 && restartGroup.changed(onAction) ||
        (changed and 0x6000) == 16384

    var rememberedVal2 = restartGroup.rememberedValue()
    if (callbackKey || rememberedVal2 == Composer.Companion.Empty) {
        rememberedVal2 = { action: FeedEvent -> onAction(action) }
        restartGroup.updateRememberedValue(rememberedVal2)
    }

    val actionCallback = rememberedVal2 as (FeedEvent) -> Unit
    restartGroup.end(false)

    // `onProfileClick` occupies the fourth slot (7168) both here and in `MainFeedPagerContent`, so
    // its bits pass through unshifted.
    val taggedChanged = changed and 7168
    MainFeedPagerContent(
        profiles, navigator, pagerState,
        onProfileClick,
        actionCallback, restartGroup, taggedChanged or 72
    )

    // The first call closes the box node and the second closes the column node. Their order must
    // mirror the two `startReusableNode` calls.
    restartGroup.end(true)
    restartGroup.end(true)

    val scope = restartGroup.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2, _ ->
            MainFeedContent(
                bannerState,
                profiles,
                navigator,
                onProfileClick,
                onAction,
                composer2,
                updateChangedFlags(changed or 1)
            )
        }
    }
}

/**
 * The entry screen: it picks the banner feed for male profiles and the plain feed otherwise, and
 * runs the auto-nudge check once.
 */
fun MainFeedList(composer: Composer, changed: Int) {
    val restartGroup = composer.startRestartGroup(156423664)

    // There are no arguments, so it skips unless the force bit is set.
    if (changed == 0 && restartGroup.skipping) {
        restartGroup.skipToGroupEnd()
    } else {
        // A `Unit` key makes the effect run once while this stays in composition, so the screen
        // view is logged once.
        val unitKey = Unit
        LaunchedEffect(
            unitKey,
            {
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
            },
            restartGroup
        )

        // The `as` cast throws unless `LocalContext` is a `ComponentActivity`. Both view models
        // are scoped to that activity, not to this screen.
        val activity = restartGroup.consume(LocalContext) as ComponentActivity
        restartGroup.startGroup(1890788296)
        val factory = createHiltViewModelFactory(activity, restartGroup)
        restartGroup.startGroup(1729797275)
        val mainFeedViewModel = viewModel(
            MainFeedViewModel::class.java,
            activity,
            factory,
            activity.defaultViewModelCreationExtras,
            restartGroup
        ) as MainFeedViewModel
        restartGroup.end(false)
        restartGroup.end(false)

        val activity2 = restartGroup.consume(LocalContext) as ComponentActivity
        restartGroup.startGroup(1890788296)
        val factory2 = createHiltViewModelFactory(activity2, restartGroup)
        restartGroup.startGroup(1729797275)
        val homeViewModel = viewModel(
            HomeViewModel::class.java,
            activity2,
            factory2,
            activity2.defaultViewModelCreationExtras,
            restartGroup
        ) as HomeViewModel
        restartGroup.end(false)
        restartGroup.end(false)

        val coroutineScope = run {
            var rememberedVal = restartGroup.rememberedValue()
            if (rememberedVal == Composer.Companion.Empty) {
                rememberedVal = RememberedCoroutineScope(restartGroup.applyCoroutineContext)
                restartGroup.updateRememberedValue(rememberedVal)
            }
            rememberedVal as CoroutineScope
        }

        // Called on every composition of this body that is not skipped, not only the first.
        mainFeedViewModel.loadFeed(null)

        // Throws if `selfProfile` is not set yet. If preferences can't be read, the tooltip is
        // scheduled anyway. A stored count of 0 or 1 sets `alertTooltipDelay` to (true, 3000); 2
        // or more leaves it alone.
        val showTooltipEffect = fun() {
            val profile = mainFeedViewModel.selfProfile
                ?: throw UninitializedPropertyAccessException("selfProfile")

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

        // The effects started once below read this `State`, so they always invoke the lambda from
        // the latest composition.
        val currentEffect = rememberUpdatedState(showTooltipEffect, restartGroup)

        restartGroup.startReplaceableGroup(-161341942)
        val showNudgeSheet = run {
            var rememberedVal = restartGroup.rememberedValue()
            if (rememberedVal == Composer.Companion.Empty) {
                rememberedVal = mutableStateOf(false, structuralEqualityPolicy())
                restartGroup.updateRememberedValue(rememberedVal)
            }
            rememberedVal as MutableState<Boolean>
        }
        restartGroup.end(false)

        restartGroup.startReplaceableGroup(-161341903)
        // This becomes true only when `AutoNudgeEffect` chooses the sheet over dispatching the
        // plans event.
        if (showNudgeSheet.value) {
            val feedEvent = fun(event: FeedEvent) {
                mainFeedViewModel.dispatch(event)
            }

            val selfProfile =
                mainFeedViewModel.selfProfile
                    ?: throw UninitializedPropertyAccessException("selfProfile")

            val nudgeAction = fun() {
                currentEffect.value.invoke()
                coroutineScope.launch(block = HomeViewModelJob(homeViewModel, null))
            }

            PaymentNudgeMainFeed(
                feedEvent,
                mainFeedViewModel.razorpay,
                selfProfile,
                "auto_nudging_payment_screen",
                nudgeAction,
                restartGroup,
                3648,
                0
            )
        }
        restartGroup.end(false)

        val autoNudgeAction: suspend CoroutineScope.() -> Unit = {
            AutoNudgeEffect(mainFeedViewModel, currentEffect, showNudgeSheet)
        }

        // Keyed on `Unit`, so it runs once. A later lambda is seen only through `currentEffect`.
        LaunchedEffect(unitKey, autoNudgeAction, restartGroup)

        // `selfProfile` must already be loaded when this composes; otherwise composition throws.
        val selfProfile =
            mainFeedViewModel.selfProfile
                ?: throw UninitializedPropertyAccessException("selfProfile")

        if (selfProfile.isMaleProfile()) {
            restartGroup.startReplaceableGroup(-161340627)

            // Runs the campaign during composition while no unlock is requested. Defaults apply
            // when the application is null: campaign id 1 and UI variant 3.
            if (!mainFeedViewModel.unlockRequested) {
                val selfProfile2 =
                    mainFeedViewModel.selfProfile
                        ?: throw UninitializedPropertyAccessException("selfProfile")

                val genderType = selfProfile2.gender?.genderType

                val application = AppContextHolder.application
                val campaignId = if (application != null) {
                    val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(application)
                    defaultPrefs?.getInt("campaign_id", 1) ?: 1
                } else {
                    1
                }

                val application2 = AppContextHolder.application
                val defaultVariant = 3
                val campaignUiVariant = if (application2 != null) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(application2)
                    prefs?.getInt("campaign_ui_variant_new", defaultVariant) ?: defaultVariant
                } else {
                    defaultVariant
                }

                val campaignInput = CampaignRunner.CampaignInput(
                    campaignId,
                    genderType ?: Gender.NEUTRAL.genderType,
                    campaignUiVariant
                )

                val bannerHandler = BannerResultHandler(mainFeedViewModel)
                val noOpHandler = CodeMsgIgnorer

                mainFeedViewModel.scopeHolder.execute(
                    mainFeedViewModel.profileRepository,
                    campaignInput,
                    EmptyAction,
                    bannerHandler,
                    noOpHandler,
                )
            }

            val navigator = mainFeedViewModel.resolveNudgeConfig()

            // Logs an `INTERESTED` event only when the self profile's id is known. A missing id
            // drops the event silently.
            val onMaleCardClick: (MatrimonyProfile) -> Unit = { profile ->
                val selfProfile3 = mainFeedViewModel.selfProfile
                val userId = selfProfile3?.getId()

                if (userId != null) {
                    mainFeedViewModel.logDataMunchEvent(
                        profile.getId(),
                        userId.toInt(),
                        DataMunchEventType.INTERESTED,
                    )
                }
            }

            val action: (FeedEvent) -> Unit = { mainFeedViewModel.dispatch(it) }

            // Only male profiles get the banner column, fed from `paymentStateFlow`.
            MainFeedContent(
                mainFeedViewModel.paymentStateFlow,
                mainFeedViewModel.feedStateFlow,
                navigator,
                onMaleCardClick,
                action,
                restartGroup,
                584
            )
            restartGroup.end(false)
        } else {
            // Other profiles get the feed list without banners.
            restartGroup.startReplaceableGroup(-161339973)

            val onFemaleCardClick: (MatrimonyProfile) -> Unit = { profile ->
                val selfProfile3 = mainFeedViewModel.selfProfile
                val userId = selfProfile3?.getId()

                if (userId != null) {
                    mainFeedViewModel.logDataMunchEvent(
                        profile.getId(),
                        userId.toInt(),
                        DataMunchEventType.INTERESTED,
                    )
                }
            }

            val action: (FeedEvent) -> Unit = { mainFeedViewModel.dispatch(it) }

            MainFeedPagerContent(
                mainFeedViewModel.feedStateFlow,
                mainFeedViewModel.resolveNudgeConfig(),
                rememberLazyListState(0, 3, restartGroup),
                onFemaleCardClick,
                action,
                restartGroup,
                72,
            )
            restartGroup.end(false)
        }
    }

    val scope = restartGroup.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2, _ ->
            MainFeedList(composer2, updateChangedFlags(changed or 1))
        }
    }
}

fun BannerList(
    banners: List<BannerImage>,
    onClick: (FeedEvent) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restartGroup = composer.startRestartGroup(1623278037)

    // The pager page count follows the current `banners` list.
    val pagerState = rememberPagerState(LazyListKey(banners), restartGroup)

    val context = restartGroup.consume(LocalContext) as Context
    restartGroup.startReplaceableGroup(-1177954014)
    val timeFlow = run {
        var rememberedVal = restartGroup.rememberedValue()
        if (rememberedVal == Composer.Companion.Empty) {
            // The remaining offer time is read once when the slot is first created. After that,
            // only `CampaignTimerEffect` updates it.
            rememberedVal = mutableLongStateOf(
                CampaignOfferUtils.getRemainingOfferMillis(context, System.currentTimeMillis())
            )
            restartGroup.updateRememberedValue(rememberedVal)
        }
        rememberedVal as MutableLongState
    }
    restartGroup.end(false)

    restartGroup.startReplaceableGroup(-1177953864)
    val timerEffect = run {
        var rememberedVal = restartGroup.rememberedValue()
        if (rememberedVal == Composer.Companion.Empty) {
            rememberedVal = CampaignTimerEffect(timeFlow, null)
            restartGroup.updateRememberedValue(rememberedVal)
        }
        rememberedVal as suspend CoroutineScope.() -> Unit
    }
    restartGroup.end(false)
    // Keyed on `Unit`, so the timer runs once and keeps running even when `banners` is empty.
    LaunchedEffect(Unit, timerEffect, restartGroup)

    // An empty banner list emits no pager at all.
    if (!banners.isEmpty()) {
        val fillModifier = androidx.compose.foundation.layout.g_2.q(
            androidx.compose.foundation.layout.g_2.d(Modifier.Companion, 1.0f)
        )

        val padded = androidx.compose.foundation.layout.f_2.f(fillModifier, 16)

        restartGroup.startReplaceableGroup(-1177953269)
        val bannerClick = run {
            // `onClick` bits sit at 112. The click is rebuilt when they mark it changed (32), or
            // when they don't settle it and `changed(onClick)` reports a change.
            val needsCapture = ((changed and 112) xor 48) > 32 && restartGroup.changed(onClick) ||
                (changed and 48) == 32
            var rememberedVal = restartGroup.rememberedValue()
            if (needsCapture || rememberedVal == Composer.Companion.Empty) {
                rememberedVal = BannerClick(onClick)
                restartGroup.updateRememberedValue(rememberedVal)
            }
            rememberedVal as () -> Unit
        }
        restartGroup.end(false)

        // The click covers the whole padded pager, not a single page.
        val clickable = padded.clickable(onClick = bannerClick)

        val content = composableLambda(
            restartGroup,
            826131513,
            true,
            BannerPagerItemContent(banners, context, timeFlow, pagerState)
        )

        HorizontalPager(
            pagerState,
            clickable,
            null,
            null,
            0,
            0.0f,
            null,
            null,
            false,
            false,
            null,
            null,
            null,
            null,
            content,
            restartGroup,
            0,
            24576,
            16380,
        )
    }

    val scope = restartGroup.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2, _ ->
            BannerList(banners, onClick, composer2, updateChangedFlags(changed or 1))
        }
    }
}

fun PullRefreshFeed(
    items: LazyPagingItems<MatrimonyProfile>,
    navigator: Navigator,
    pagerState: LazyListState,
    onAction: (FeedEvent) -> Unit,
    onProfileClick: (MatrimonyProfile) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restartGroup = composer.startRestartGroup(497354819)

    restartGroup.startReplaceableGroup(-1387909688)
    val isRefreshing = run {
        var rememberedVal = restartGroup.rememberedValue()
        if (rememberedVal == Composer.Companion.Empty) {
            rememberedVal = mutableStateOf(false, structuralEqualityPolicy())
            restartGroup.updateRememberedValue(rememberedVal)
        }
        rememberedVal as MutableState<Boolean>
    }
    restartGroup.end(false)

    restartGroup.startReplaceableGroup(-1387909583)
    val refreshAction = run {
        // `pagerState` bits sit at 896. The effect is rebuilt when they mark it changed (256), or
        // when they don't settle it and the composer reports a change.
        val argChanged = ((changed and 896) xor 384) > 256 &&
            restartGroup.changed(pagerState) || (changed and 384) == 256
        var rememberedVal = restartGroup.rememberedValue()
        if (argChanged || rememberedVal == Composer.Companion.Empty) {
            rememberedVal = PullRefreshEffect(pagerState, isRefreshing, null)
            restartGroup.updateRememberedValue(rememberedVal)
        }
        rememberedVal as suspend CoroutineScope.() -> Unit
    }
    restartGroup.end(false)

    // A new `pagerState` restarts the refresh effect with the rebuilt block.
    LaunchedEffect(pagerState, refreshAction, restartGroup)

    restartGroup.startReplaceableGroup(-1387909282)
    val scrollIndex = run {
        var rememberedVal = restartGroup.rememberedValue()
        if (rememberedVal == Composer.Companion.Empty) {
            rememberedVal = derivedStateOf(ScrollIndexCalculation(pagerState))
            restartGroup.updateRememberedValue(rememberedVal)
        }
        rememberedVal as State<Int>
    }
    restartGroup.end(false)

    // A change in the scroll index or the refreshing flag cancels the running effect and starts a
    // new one.
    LaunchedEffect(
        scrollIndex.value,
        isRefreshing.value,
        VisibleProfileEffect(isRefreshing, pagerState, items, scrollIndex, onProfileClick, null),
        restartGroup
    )

    restartGroup.startReplaceableGroup(-1387908022)
    // Stored only on the first composition. Later recompositions keep passing that first `items`
    // instance to the list, while the blocker sheet and the pull-refresh modifier get the current
    // one.
    val rememberedItems = run {
        var rememberedVal = restartGroup.rememberedValue()
        if (rememberedVal == Composer.Companion.Empty) {
            restartGroup.updateRememberedValue(items)
            rememberedVal = items
        }
        rememberedVal as LazyPagingItems<MatrimonyProfile>
    }
    restartGroup.end(false)

    val child = composableLambda(
        restartGroup,
        205141577,
        true,
        ProfileItemContent(navigator, onAction)
    )

    val pullRefreshMod = PullRefreshModifier(items)

    // The `pagerState` bits (896) are forwarded unchanged, since it occupies the same slot there.
    PagedItemsList(
        rememberedItems,
        ProfileItemKey,
        pagerState,
        child,
        null,
        null,
        pullRefreshMod,
        restartGroup,
        3128 or (changed and 896),
        48,
    )

    // Shifting right by 3 moves each slot down one position. `pagerState` (896) becomes slot 112
    // and `onAction` (7168) becomes 896. For example, 256 becomes 32.
    val shifted = changed shr 3
    FeedBlockerSheet(
        items,
        pagerState,
        onAction,
        restartGroup,
        (changed and 14) or 8 or (shifted and 112) or (shifted and 896)
    )

    val scope = restartGroup.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2, _ ->
            PullRefreshFeed(
                items,
                navigator,
                pagerState,
                onAction,
                onProfileClick,
                composer2,
                updateChangedFlags(changed or 1),
            )
        }
    }
}

/**
 * Find the limit reason from the paging state.
 * Takes the first error among the refresh, append and prepend states and returns its
 * limit reason when that error is a [MainFeedLimitException].
 */
fun <T> LazyPagingItems<T>.findLimitReason(): RestrictionType? {
    // Check refresh error first
    var error = loadState.refresh as? LoadState.Error

    // Then append error
    if (error == null) {
        error = loadState.append as? LoadState.Error
    }

    // Then prepend error
    if (error == null) {
        error = loadState.prepend as? LoadState.Error
    }

    // Precedence can hide a limit. If refresh fails with another error while append fails with
    // `MainFeedLimitException`, this returns null.
    val exception = error?.error as? MainFeedLimitException
    return exception?.limitReason
}
