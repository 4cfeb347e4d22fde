/*
 * Shows the unlocks tab as a paged list of profile cards. UnlockedProfileScreen takes the
 * activity-scoped UnlocksViewModel, restarts its unlock loading, and picks a plan-specific field
 * config from JSON kept in default shared preferences. It then passes the paging flow to
 * UnlocksContent, which logs analytics and lets DataFlowContent choose among list, loading,
 * blocker and error content. Every tap on a card or on the blocker returns as an
 * UnlocksScreenAction to viewModel.handle.
 */
package app.unlocks.ui

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import app.analytics3.Analytics
import core.AppContextHolder
import app.feed.actions.UnlocksScreenAction
import app.location.picker.GenderTextStyles
import profileconfig.NudgeConfig as Navigator
import profileconfig.ProfileDataConfigResponse as ProfileDataConfig
import model.Gender
import app.matrimony.ContactButtons
import app.matrimony.ProfileImage
import app.matrimony.ProfileInfoItems
import app.matrimony.SectionDivider
import app.ui.paging.DataFlowContent
import app.ui.state.ErrorState
import app.ui.paging.LazyItems
import app.unlocks.blocker.UnlocksBlocker
import app.unlocks.blocker.UnlocksBlockerPlaceholder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

@Composable
fun UnlocksContent(
    flow: Flow<PagingData<MatrimonyProfile>>,
    navigator: Navigator,
    onPaymentClick: (UnlocksScreenAction) -> Unit,
    blocked: Boolean,
    casteTitle: String
) {
    // Remembered so the screen-view event below fires once while this composable stays in
    // composition; it resets if UnlocksContent leaves and re-enters.
    var seen by remember { mutableStateOf(false) }

    // The first lambda gets the LazyPagingItems for the list, then come the shared loading view,
    // the blocker-or-placeholder content, and an error state whose action retries the paging
    // items.
    DataFlowContent(
        flow,
        { state: LazyPagingItems<MatrimonyProfile> ->
            if (!seen) {
                val type: EventType = EventType.ScreenView
                if (type == EventType.ScreenView) {
                    Analytics.logScreenView("viewed_unlocks_screen", "unlocks_screen", null, "unlocks_tab")
                } else if (type == EventType.Tap) {
                    Analytics.logTap("viewed_unlocks_screen", "unlocks_screen", null, "unlocks_tab")
                } else if (type == EventType.Impression) {
                    Analytics.logEvent(
                        "viewed_unlocks_screen",
                        "impression",
                        "unlocks_screen",
                        "unlocks_tab",
                        null
                    )
                }
                // Set right after logging, so later recompositions of the list content skip the
                // log.
                seen = true
            }
            ProfileTabs(state, navigator, onPaymentClick)
        },
        LoadingSingletons.loadingContent,
        {
            // Blocked users get the blocker, logged as a screen view once each time it is shown;
            // others get the placeholder.
            if (blocked) {
                val type: EventType = EventType.ScreenView
                // Keyed on Unit, the effect is not restarted by recompositions, only by this
                // branch leaving and re-entering composition.
                LaunchedEffect(Unit) {
                    if (type == EventType.ScreenView) {
                        Analytics.logScreenView(
                            "viewed_unlocks_screen_blocker",
                            "unlocks_screen_blocker",
                            null,
                            "unlocks_tab"
                        )
                    } else if (type == EventType.Tap) {
                        Analytics.logTap(
                            "viewed_unlocks_screen_blocker",
                            "unlocks_screen_blocker",
                            null,
                            "unlocks_tab"
                        )
                    } else if (type == EventType.Impression) {
                        Analytics.logEvent(
                            "viewed_unlocks_screen_blocker",
                            "impression",
                            "unlocks_screen_blocker",
                            "unlocks_tab",
                            null
                        )
                    }
                }
                // Keyed on onPaymentClick, so UnlocksBlocker keeps the same lambda across
                // recompositions and gets a new one only when the callback changes.
                val onClick = remember(onPaymentClick) {
                    {
                        val tapType: EventType = EventType.Tap
                        if (tapType == EventType.ScreenView) {
                            Analytics.logScreenView(
                                "tap_blocker_payment_cta",
                                "unlocks_screen_blocker",
                                null,
                                "unlocks_tab"
                            )
                        } else if (tapType == EventType.Tap) {
                            Analytics.logTap(
                                "tap_blocker_payment_cta",
                                "unlocks_screen_blocker",
                                null,
                                "unlocks_tab"
                            )
                        } else if (tapType == EventType.Impression) {
                            Analytics.logEvent(
                                "tap_blocker_payment_cta",
                                "impression",
                                "unlocks_screen_blocker",
                                "unlocks_tab",
                                null
                            )
                        }
                        // The tap is logged first, then SeePlansUnlock goes to the caller; from
                        // UnlockedProfileScreen it reaches viewModel.handle.
                        onPaymentClick(UnlocksScreenAction.SeePlansUnlock())
                    }
                }
                // casteTitle is the caste name from UnlockedProfileScreen, an empty string when
                // the profile has none.
                UnlocksBlocker(casteTitle, onClick)
            } else {
                UnlocksBlockerPlaceholder()
            }
        },
        { items ->
            ErrorState(
                onActionClick = {
                    items.retry()
                }
            )
        }
    )
}

/**
 * Must be hosted where LocalContext is a ComponentActivity, or the cast below throws
 * ClassCastException; the view model is scoped to that activity, not to this composable.
 */
@Composable
fun UnlockedProfileScreen() {
    val activity = LocalContext.current as ComponentActivity
    val viewModel: UnlocksViewModel = hiltViewModel(activity)

    // Runs each time this screen enters composition: cancelling the previous unlocksJob keeps only
    // the newest loadUnlocks from here running, and viewModelScope lets it outlive this
    // composable.
    LaunchedEffect(Unit) {
        viewModel.unlocksJob?.cancel()
        viewModel.unlocksJob = viewModel.viewModelScope.launch {
            viewModel.loadUnlocks()
        }
    }

    // Without an application, a Crashlytics breadcrumb is logged and preferences stay null, so
    // navigator ends up as Navigator().
    val application: Application? = AppContextHolder.application
    val preferences: SharedPreferences?
    if (application == null) {
        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
        preferences = null
    } else {
        preferences = PreferenceManager.getDefaultSharedPreferences(application)
    }

    val string = preferences?.getString("profile_data_config", null)

    // Gson returns null for a null JSON string, so a missing key gives a null config; malformed
    // JSON throws JsonSyntaxException here.
    val profileDataConfig: ProfileDataConfig? = Gson().fromJson(string, ProfileDataConfig::class.java)
    val configItem = profileDataConfig?.config

    // Field config depends on the user's plan state; falls back to an empty config
    val navigator: Navigator = when {
        viewModel.selfProfile.isFreeUser() -> configItem?.freeUserConfig
        viewModel.selfProfile.isTrialUser() && viewModel.selfProfile.isPlanActive() ->
            configItem?.trialActiveConfig
        viewModel.selfProfile.isPaidUser() && !viewModel.selfProfile.isPlanActive() ->
            configItem?.paidExpiredConfig
        viewModel.selfProfile.isPaidUser() && viewModel.selfProfile.isPlanActive() ->
            configItem?.paidActiveConfig
        else -> Navigator()
    } ?: Navigator()

    val onClick: (UnlocksScreenAction) -> Unit = { action ->
        viewModel.handle(action)
    }

    // Same isFreeUser check as the first config branch, so only users given freeUserConfig see
    // UnlocksBlocker.
    val isBlocked = viewModel.selfProfile.isFreeUser()

    val casteName = viewModel.selfProfile.profileData?.caste?.valueTitle ?: ""

    UnlocksContent(viewModel.unlocksFlow, navigator, onClick, isBlocked, casteName)
}

@Composable
fun ProfileTabs(
    state: LazyPagingItems<MatrimonyProfile>,
    navigator: Navigator,
    onAction: (UnlocksScreenAction) -> Unit
) {
    val lazyListState = rememberLazyListState()

    // Passes profile.id as the per-item id and an onRefresh handler that reloads the paging data
    // through state.refresh().
    LazyItems(
        state,
        { profile: MatrimonyProfile -> profile.id },
        lazyListState,
        { profile: MatrimonyProfile ->
            ProfileCard(profile, navigator, onAction)
        },
        onRefresh = {
            state.refresh()
        }
    )
}

/**
 * Tapping anywhere on the card sends ProfileDetailsUnlock, while the call and WhatsApp buttons
 * send CallUnlock and ChatUnlock for the same profile.
 */
@Composable
fun ProfileCard(
    profile: MatrimonyProfile,
    navigator: Navigator,
    onAction: (UnlocksScreenAction) -> Unit
) {
    // clickable comes before padding, so the 16dp side padding is part of the tap area.
    Column(
        modifier = Modifier
            .clickable {
                onAction(UnlocksScreenAction.ProfileDetailsUnlock(profile))
            }
            .padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Gender.FEMALE picks the first drawable; every other value picks the second.
            val placeholder = painterResource(
                if (profile.gender == Gender.FEMALE) 2131231422 else 2131231423
            )

            // getOrNull keeps a null or empty image list from throwing; either way ProfileImage
            // gets a null URL along with the placeholder.
            val firstOrNull = profile.profileImages?.getOrNull(0)

            ProfileImage(
                Modifier.size(112.dp).aspectRatio(1f),
                firstOrNull?.fileUrl,
                placeholder
            )

            // Row's spacedBy(12.dp) also applies around this spacer, so image and info sit 12 + 8
            // + 12 = 32dp apart.
            Spacer(Modifier.width(8.dp))

            Column {
                ProfileInfoItems(profile, navigator, GenderTextStyles.bodyStyle)
            }
        }

        Spacer(Modifier.height(16.dp))

        ContactButtons(
            onClickCall = {
                onAction(UnlocksScreenAction.CallUnlock(profile))
            },
            onClickWhatsapp = {
                onAction(UnlocksScreenAction.ChatUnlock(profile))
            },
            contentPadding = PaddingValues(8.dp)
        )
    }

    // These two sit outside the clickable Column, so the 8dp gap and the divider below each card
    // take no taps.
    Spacer(Modifier.height(8.dp))

    SectionDivider()
}
