package lokal.feature.matrimony.feed.mainfeed

import app.feed.actions.FeedEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import actions.ActionHandler as RequestHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import actions.ActionHandler as RequestExecutor
import app.profile.usecase.GetPackagesUseCase

public class PaymentNudgeViewModel(private val nudgeRepository: GetPackagesUseCase, scopeHolder: RequestHandler) : ViewModel() {
    private val requestExecutor: RequestExecutor = scopeHolder
    /**
     * Both flows start at null, so collectors must handle null until a value is set.
     */
    private val _packageStateFlow: MutableStateFlow<MatrimonyPackage?> = MutableStateFlow(null)
    public val packageStateFlow: StateFlow<MatrimonyPackage?> = _packageStateFlow

    private val _nudgeStateFlow: MutableStateFlow<FeedEvent?> = MutableStateFlow(null)
    public val nudgeStateFlow: StateFlow<FeedEvent?> = _nudgeStateFlow

    var selectedPackage: MatrimonyPackage? = null
    var nudgeConfig: JsonObject? = null

    init {
        // Gives the shared handler this ViewModel's scope. requestExecutor is the same object, so
        // its requests use that scope.
        scopeHolder.scope = viewModelScope
    }
}
