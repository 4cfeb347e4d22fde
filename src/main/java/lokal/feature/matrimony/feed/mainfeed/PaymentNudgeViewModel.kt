/*
 * Holds the state of a payment nudge: the current package and the loaded campaign, both starting
 * as null. It also keeps the selected package and a raw JSON nudge config, which callers set
 * directly. Its constructor hands viewModelScope to the shared request executor.
 */
package lokal.feature.matrimony.feed.mainfeed

import app.feed.actions.FeedEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import actions.ActionHandler as RequestHandler
import kotlinx.coroutines.flow.MutableStateFlow
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import kotlinx.coroutines.flow.StateFlow
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import actions.ActionHandler as RequestExecutor
import app.profile.usecase.GetPackagesUseCase

public class PaymentNudgeViewModel(val nudgeRepository: GetPackagesUseCase, scopeHolder: RequestHandler) : ViewModel() {
    val requestExecutor: RequestExecutor = scopeHolder
    /**
     * Public and mutable, so code outside the class can publish a package. Null means no package
     * has been set yet.
     */
    val packageState: MutableStateFlow<MatrimonyPackage?> = MutableStateFlow(null)
    public val packageStateFlow: StateFlow<MatrimonyPackage?> = packageState

    // The loaded campaign: its packages and metadata (PackageCampaignHandler sets it).
    val nudgeState: MutableStateFlow<PackageCampaign?> = MutableStateFlow(null)
    public val nudgeStateFlow: StateFlow<PackageCampaign?> = nudgeState

    var selectedPackage: MatrimonyPackage? = null
    var nudgeConfig: JsonObject? = null

    init {
        scopeHolder.scope = viewModelScope
    }
}
