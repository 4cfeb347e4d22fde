package lokal.feature.matrimony.feed.redirection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actions.ActionHandler as RequestHandler
import actions.ActionHandler as ScopeHolder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.ui.callbacks.ProfileSessionState
import app.profile.usecase.GetSelfProfileUseCase
import app.profile.usecase.ProfileRefreshRunner

class HomeRedirectionViewModel(
    scopeHolder: ScopeHolder,
    private val redirectionRouter: GetSelfProfileUseCase,
    private val navigator: ProfileRefreshRunner
) : ViewModel() {

    /**
     * The same object as scopeHolder, used through its RequestHandler type.
     */
    private val bootRepository: RequestHandler = scopeHolder

    /**
     * What the boot fetch (matrimony.ui.callbacks.fetchBootApis, shared with the deep-link screen)
     * runs with and loads: the self profile and the app config.
     */
    val bootState = ProfileSessionState(bootRepository, redirectionRouter, navigator)

    val profile: MatrimonySelfProfile?
        get() = bootState.profile

    /**
     * Hands viewModelScope to the holder at construction.
     */
    init {
        scopeHolder.scope = viewModelScope
    }
}
