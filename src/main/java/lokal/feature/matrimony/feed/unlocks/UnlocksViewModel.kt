/*
 * Pages the user's unlocked profiles into a state flow and passes screen actions on as one-off
 * events. loadUnlocks builds a pager with pages of ten and caches it in viewModelScope. Each
 * PagingData it collects is copied into a flow that starts empty. handle pushes actions into a
 * shared flow with one extra buffer slot. The injected scope holder is given viewModelScope when
 * the view model is constructed.
 */
package lokal.feature.matrimony.feed.unlocks

import kotlinx.coroutines.Job
import app.feed.actions.UnlocksScreenAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.paging.UnlockedFeedPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import actions.ActionHandler as RequestHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import actions.ActionHandler as ScopeHolder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import matrimony.api.MatrimonyRepository

@HiltViewModel
class UnlocksViewModel @Inject constructor(
    private val repository: MatrimonyRepository,
    scopeHolder: ScopeHolder
) : ViewModel() {

    lateinit var selfProfile: MatrimonySelfProfile
    private var dataSource: RequestHandler? = null

    var unlocksJob: Job? = null

    /**
     * Starting from PagingData.empty() lets collectors get a value before loadUnlocks runs.
     */
    private val _unlocks = MutableStateFlow<PagingData<MatrimonyProfile>>(PagingData.empty())
    val unlocksFlow: StateFlow<PagingData<MatrimonyProfile>> = _unlocks

    init {
        scopeHolder.scope = viewModelScope
    }

    private val _unlockEvents = MutableSharedFlow<UnlocksScreenAction>(extraBufferCapacity = 1)
    val events: SharedFlow<UnlocksScreenAction> = _unlockEvents

    // The screen's taps go to the activity, which collects events.
    fun handle(action: UnlocksScreenAction) {
        // tryEmit never suspends. If the single buffer slot is full, the action is dropped and the
        // false result is ignored. With no collector, the action is discarded.
        _unlockEvents.tryEmit(action)
    }

    // Pages the profiles the user unlocked into unlocksFlow until the calling job (unlocksJob) is
    // cancelled.
    suspend fun loadUnlocks() {
        // Page size 10 here matches the 10 handed to the paging source.
        Pager(PagingConfig(10)) { UnlockedFeedPagingSource(10, repository.serviceProvider.secondary) }
            .flow.cachedIn(viewModelScope).collect { _unlocks.value = it }
    }
}
