package lokal.feature.matrimony.feed.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actions.ActionHandler as RequestHandler
import com.lokal.network.models.CodeMsg
import homeaction.HomeAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import actions.ActionHandler as RequestExecutor
import app.profile.usecase.GetSelfProfileUseCase

public class HomeViewModel(scopeHolder: RequestHandler, private val repository: GetSelfProfileUseCase) : ViewModel() {
    private val requestExecutor: RequestExecutor = scopeHolder
    var alertTooltipDelay: Pair<Boolean, Long>? = null
    /**
     * With no replay, an emission made while nothing collects is lost.
     */
    private val mutableAlertTooltip: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    public val alertTooltip: SharedFlow<Unit> = mutableAlertTooltip
    public val tooltipVisible: MutableState<Boolean> = mutableStateOf(false)
    /**
     * replay = 1 means a collector that subscribes late still gets the most recent action.
     */
    private val _actions: MutableSharedFlow<HomeAction> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1)
    public val actions: SharedFlow<HomeAction> = _actions
    lateinit var selfProfile: MatrimonySelfProfile

    init {
        // Gives the shared handler this ViewModel's scope. requestExecutor is the same object, so
        // its requests use that scope.
        scopeHolder.scope = viewModelScope
    }

    // Returns the self profile once it has been set, otherwise null.
    public fun getSelfProfileOrNull(): MatrimonySelfProfile? {
        return if (::selfProfile.isInitialized) selfProfile else null
    }

    // Waits for the configured delay, then applies the pending tooltip visibility once.
    public suspend fun initiateAlertTooltipVisibilityWithDelay() {
        // Does nothing unless a delay was set. For example, Pair(true, 3000L) shows the tooltip
        // after 3 seconds.
        val tooltipDelay = alertTooltipDelay ?: return
        val isVisible = tooltipDelay.first
        delay(tooltipDelay.second)
        tooltipVisible.value = isVisible
        // Cleared after applying, so any value set during the delay is discarded too.
        alertTooltipDelay = null
    }

    // A failed profile fetch, for the screen collecting it to show and close on.
    private val _errors: MutableSharedFlow<CodeMsg> = MutableSharedFlow(extraBufferCapacity = 1)
    public val errors: SharedFlow<CodeMsg> = _errors

    // Fetches the user's own profile and hands it to applyProfile. A failure goes to errors when
    // someone collects them, else to handleFailure, so it is reported once.
    public fun fetchSelfProfile(userId: String, handleFailure: (CodeMsg) -> Unit, applyProfile: (MatrimonySelfProfile) -> Unit) {
        requestExecutor.execute(repository, userId, onSuccess = { profile: MatrimonySelfProfile ->
            selfProfile = profile
            applyProfile(profile)
        }, onError = { error ->
            if (_errors.subscriptionCount.value > 0) _errors.tryEmit(error) else handleFailure(error)
        })
    }

    // A deep link's tab; replayed to the navigation host even if it starts collecting later.
    public fun setDeeplinkAction(action: HomeAction) {
        _actions.tryEmit(action)
    }

    public fun onAction(action: HomeAction) {
        _actions.tryEmit(action)
    }
}
