package lokal.feature.matrimony.feed.redirection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actions.ActionHandler as RequestHandler
import actions.ActionHandler as ScopeHolder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.AppConfigResponse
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

    var _selfProfile: MatrimonySelfProfile? = null

    var _appConfigResponse: AppConfigResponse? = null

    /**
     * Hands viewModelScope to the holder at construction.
     */
    init {
        scopeHolder.scope = viewModelScope
    }
}
