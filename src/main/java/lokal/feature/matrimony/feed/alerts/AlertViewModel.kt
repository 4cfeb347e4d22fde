/*
 * Backs an alerts screen by loading an unpaid-blocker response for the current profile and routing
 * navigation actions. fetchUnpaidBlocker runs ProfileIdRunner through the action handler, whose
 * scope is bound to viewModelScope at construction, and records the outcome in blockerState.
 * handleAction turns main-feed actions into home navigation states for the Alerts destination and
 * passes every other action to events. selfProfile must be assigned before any fetch.
 */
package lokal.feature.matrimony.feed.alerts

import kotlinx.coroutines.Job
import app.feed.actions.NavigationAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import matrimony.api.MatrimonyRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerResponse
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.navigation.HomeDestinations
import home.navigation.HomeNavigationState
import actions.ActionHandler as RequestHandler
import actions.ActionHandler as RequestHandlerImpl
import app.profile.usecase.ProfileIdRunner

class AlertViewModel (
    repository: RequestHandlerImpl,
    val profileRepository: MatrimonyRepository,
    private val alertRepository: ProfileIdRunner,
) : ViewModel() {

    /**
     * fetchUnpaidBlocker reads its id, so calling that before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selfProfile: MatrimonySelfProfile

    var scope: Job? = null

    private val repository: RequestHandler = repository

    internal val mutableUiState: MutableStateFlow<PagingData<Alert>> =
        MutableStateFlow(PagingData.empty())

    /**
     * This is the same flow instance as mutableUiState, so writes through either name reach the
     * same collectors.
     */
    val uiState: MutableStateFlow<PagingData<Alert>> = mutableUiState

    /**
     * Starts in LoadingState, so the screen shows loading until a fetch reports success or error.
     */
    private val _blockerState = MutableStateFlow<AlertScreenState>(AlertScreenState.LoadingState)
    val blockerState: MutableStateFlow<AlertScreenState> = _blockerState

    /**
     * tryEmit never suspends. With no collector the value is dropped, and when the single slot is
     * full it returns false and the action is lost.
     */
    private val _events = MutableSharedFlow<NavigationAction>(
        extraBufferCapacity = 1
    )

    val events: MutableSharedFlow<NavigationAction> = _events

    /**
     * This uses the same one-slot buffering as _events.
     */
    private val _navigation = MutableSharedFlow<HomeNavigationState>(
        extraBufferCapacity = 1
    )
    val navigation: MutableSharedFlow<HomeNavigationState> = _navigation

    init {
        // Requests issued through the handler run in this ViewModel's scope.
        repository.scope = viewModelScope
    }

    fun fetchUnpaidBlocker() {
        val input = ProfileIdRunner.Input(selfProfile.id)
        // Each callback overwrites blockerState: onStart resets it to LoadingState, onSuccess
        // wraps the response, and onError stores ErrorState without the cause.
        repository.execute(
            useCase = alertRepository,
            input = input,
            onStart = {
                _blockerState.value = AlertScreenState.LoadingState
            },
            onSuccess = { alertUnpaidBlockerResponse: AlertUnpaidBlockerResponse ->
                _blockerState.value = AlertScreenState.SuccessState(alertUnpaidBlockerResponse)
            },
            onError = {
                _blockerState.value = AlertScreenState.ErrorState
            }
        )
    }

    fun handleAction(action: NavigationAction) {
        // The inner when covers both main-feed cases, and each is tagged with
        // HomeDestinations.Alerts.
        when (action) {
            is NavigationAction.MainFeedAction -> _navigation.tryEmit(
                when (action) {
                    NavigationAction.MainFeedAction.RefreshMainFeed ->
                        HomeNavigationState.Refresh.MainFeedOnlyState(HomeDestinations.Alerts)
                    NavigationAction.MainFeedAction.ToMainFeed ->
                        HomeNavigationState.Navigate.MainFeedState(destination = HomeDestinations.Alerts)
                }
            )

            else -> {
                _events.tryEmit(action)
            }
        }
    }
}
