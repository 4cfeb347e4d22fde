package lokal.feature.matrimony.feed.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actions.ActionHandler as RequestHandler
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
    private val _actions: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1)
    public val actions: SharedFlow<Unit> = _actions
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
}
