/*
 * Shows the alerts tab by first deciding, from the user's own profile, whether alerts are open or
 * gated, then rendering either the paged alert feed or an unpaid blocker. Both paths share one
 * AlertViewModel scoped to the hosting activity. On the open path, the alert load starts on the
 * view model's scope and its paging flow goes through DataFlowContent into AlertScaffold. On the
 * gated path, the blocker is fetched, blockerState is collected, and each AlertScreenState maps to
 * a loading, error or blocker UI. Screen views, blocker impressions and taps are logged as
 * analytics events along the way.
 */
package lokal.feature.matrimony.feed.alerts

import alert.ui.AlertIdSelector
import alert.ui.AlertItemContent
import alert.ui.AlertProfileCheck
import alert.ui.loadAlerts
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import app.analytics3.Analytics
import app.feed.actions.NavigationAction
import app.home.events.HomeDataEvent
import app.ui.state.AlertScaffold
import app.ui.paging.DataFlowContent
import app.ui.state.ErrorState
import feed.alerts.components.AlertUnpaidBlocker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.analytics.trackEvent
import loading.LoadingScreen
import feed.redirection.boot.errorScreen

@Composable
fun AlertScreen() {
    // The cast throws if the composable is hosted in anything other than a ComponentActivity, and
    // the activity is needed below as the ViewModel store owner.
    val activity = LocalContext.current as ComponentActivity
    // Scoping to the activity means every caller in this activity gets the same AlertViewModel,
    // together with its stored job and its flows.
    val viewModel = hiltViewModel<AlertViewModel>(viewModelStoreOwner = activity)

    // Alerts are blocked for a hidden profile, or for one that needs photos and has none
    val gate =
        when {
            // Hidden is checked first, so a hidden profile is gated even when it has photos.
            viewModel.selfProfile.isHidden() -> AlertGate.Gated.Hidden

            viewModel.selfProfile.needsPhotos() -> {
                // Check if the photo list is actually empty
                val photos = viewModel.selfProfile.profilePics ?: emptyList()
                // A null profilePics counts as empty. With needsPhotos true and null or zero
                // pictures the result is NoPhotos, but with needsPhotos true and one picture the
                // feed still opens.
                if (photos.isEmpty()) {
                    AlertGate.Gated.NoPhotos
                } else {
                    AlertGate.Open.Visible
                }
            }

            else -> AlertGate.Open.Visible
        }

    when (gate) {
        is AlertGate.Open -> {
            LaunchedEffect(Unit) {
                // Cancelling the stored job before launching keeps a single loadAlerts running.
                // The job lives on viewModelScope, so it outlives this composable and is only
                // replaced the next time the open branch enters composition.
                viewModel.scope?.cancel()
                viewModel.scope = viewModel.viewModelScope.launch {
                    viewModel.loadAlerts()
                }
            }

            // This runs inside LaunchedEffect, so it logs once each time this branch is entered.
            // The blocker branch logs once, inside LaunchedEffect.
            LaunchedEffect(Unit) {
                Analytics.logScreenView("viewed_alerts_screen", "alerts_screen", null, "alerts_tab")
            }

            // The scroll position is kept only while this branch stays in composition, so
            // switching to the gated branch and back starts the list at the top.
            val listState = rememberLazyListState()

            AlertScreenContent(
                uiState = viewModel.uiState,
                listState = listState,
                onAction = viewModel::handleAction,
            )
        }

        is AlertGate.Gated -> {
            // Loads the blocker and logs the screen view once
            LaunchedEffect(Unit) {
                // This runs once each time the gated branch enters composition, and the same fetch
                // also serves as the retry action for the error state below.
                viewModel.fetchUnpaidBlocker()
                Analytics.logScreenView(
                    "viewed_alerts_screen_blocker",
                    "alerts_screen_blocker",
                    null,
                    "alerts_tab",
                )
            }

            // Observes the blocker state, starting from loading
            val blockerState by viewModel.blockerState
                .collectAsState(initial = AlertScreenState.LoadingState)

            // The blockerState collected above starts as LoadingState, so the loading screen shows
            // until the view model emits another state.
            ContentWithBlocker(
                state = blockerState,
                onAction = viewModel::handleAction,
            ) {
                // This trailing lambda is the retry parameter, so the error screen's action
                // fetches the blocker again without logging a second screen view.
                viewModel.fetchUnpaidBlocker()
            }
        }
    }
}

@Composable
fun AlertScreenContent(
    uiState: Flow<PagingData<Alert>>,
    listState: LazyListState,
    onAction: (NavigationAction) -> Unit,
) {
    // The error content wraps the LazyPagingItems it is given in AlertRefreshAction, so its action
    // retries the failed page load, while the empty case renders nothing.
    DataFlowContent(
        data = uiState,
        placeholderContent = { AlertFeedContent(it, listState, onAction) },
        loadingContent = { LoadingScreen() },
        emptyContent = {},
        errorContent = { ErrorState(onActionClick = AlertRefreshAction(it)) },
    )
}

@Composable
fun ContentWithBlocker(
    state: AlertScreenState,
    onAction: (NavigationAction) -> Unit,
    retry: () -> Unit,
) {
    // The when covers all three AlertScreenState cases with no else branch, so adding a state to
    // the sealed interface forces a new branch here.
    when (state) {
        // Loading state
        AlertScreenState.LoadingState -> LoadingScreen()

        // Error state
        AlertScreenState.ErrorState -> errorScreen("", onErrorActionClick = retry)

        // Success state
        is AlertScreenState.SuccessState -> {
            // Because the effect is keyed on copyId, the unpaid screen view is tracked once per
            // distinct copy shown rather than on every recomposition, and a refetch returning the
            // same copyId logs nothing new.
            LaunchedEffect(state.response.copyId) {
                HomeDataEvent(
                    type = EventType.ScreenView,
                    eventName = "viewed_unpaid_alerts_screen",
                    label = "alerts_tab",
                    screenName = "alerts_screen_blocker",
                    bundle =
                        Bundle().apply {
                            putString("copy_id", state.response.copyId)
                            // This count is the response's alertCardsCount, whereas the payment
                            // tap below reports items.size as a string under count, so the two
                            // events read separate fields.
                            putInt("actual_alerts_count", state.response.alertCardsCount)
                        },
                ).trackEvent()
            }

            // Dismissing logs the payment tap first and then sends the alerts screen navigation
            // action. Item taps and visibility changes go to the stateless tracker objects, which
            // receive the item and its index.
            AlertUnpaidBlocker(
                response = state.response,
                onDismiss = {
                    Analytics.logTap(
                        "tap_blocker_payment_cta",
                        "alerts_screen_blocker",
                        Bundle().apply {
                            putString("count", state.response.items.size.toString())
                            putString("copy_id", state.response.copyId)
                        },
                        "alerts_tab",
                    )
                    onAction(NavigationAction.AlertsNavigation.AlertsScreenAction())
                },
                onItemClick = UnpaidProfileTapTracker,
                onItemVisibilityChanged = UnpaidProfileImpressionTracker,
            )
        }
    }
}

@Composable
fun AlertFeedContent(
    items: LazyPagingItems<Alert>,
    listState: LazyListState,
    onAction: (NavigationAction) -> Unit,
) {
    // The same items instance feeds the scaffold, the per-item content and the profile check, so
    // all three read one paged list.
    AlertScaffold(
        data = items,
        idSelector = AlertIdSelector,
        lazyListState = listState,
        alertContent = AlertItemContent(items, onAction),
        profilesCheck = AlertProfileCheck(items),
    )
}
