/*
 * Loads matrimony packages for the profile's gender and tracks which package is selected. The
 * profile comes from saved state, or from setMatrimonyProfile, which also refetches. If the
 * profile or its gender is missing, the case is recorded to Crashlytics instead of making a
 * request. On success, the package marked for focus (or else the first one) is flagged as selected
 * and published along with the whole campaign. onPackageSelected then replaces the selection with
 * the matching package from that campaign.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.usecase.GetPackagesUseCase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import actions.ActionHandler as RequestHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class MatrimonyPackageListingViewModelV2(
    private val getPackagesUseCase: GetPackagesUseCase,
    private val requestHandler: RequestHandler,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {


    private var selfProfile: MatrimonySelfProfile? =
        savedStateHandle.get("matrimony_profile_extra")

    private val _selectedPackage = MutableStateFlow<MatrimonyPackage?>(null)
    val selectedPackage: StateFlow<MatrimonyPackage?> = _selectedPackage

    private val _packageCampaign = MutableStateFlow<PackageCampaign?>(null)
    val packageCampaign: StateFlow<PackageCampaign?> = _packageCampaign


    fun fetchPackages() {
        // Wrapping the gender in a list and filtering out nulls yields null when either the
        // profile or its gender is missing, so both cases go to the Crashlytics branch.
        listOf(selfProfile?.gender)
            .filterNotNull()
            .firstOrNull()
            ?.let { gender ->
                requestHandler.execute(
                    getPackagesUseCase,
                    GetPackagesUseCase.Input(gender),
                    {},
                    { campaign: PackageCampaign ->
                        _selectedPackage.update {
                            // Comparing isShouldFocus with true treats null as not focused. If no
                            // package is focused, the first one is used, and if packages is null
                            // or empty, the selection becomes null.
                            val focusPackage = campaign.packages?.firstOrNull {
                                it?.isShouldFocus == true
                            }
                            (focusPackage
                                ?: campaign.packages?.firstOrNull())?.apply {
                                // apply sets the flag on the package object itself, which is the
                                // same object held in the campaign published next.
                                isSelected = true
                            }
                        }

                        _packageCampaign.update {
                            campaign
                        }
                    },
                    {}
                )
            }
            ?: run {
                Firebase.crashlytics.recordException(Throwable("$TAG getPackages: SelfProfile is null!"))
            }
    }


    /**
     * The selection becomes the campaign package equal to the argument, or null if nothing matches
     * or no campaign has loaded yet. isSelected flags are not changed here.
     */
    fun onPackageSelected(matrimonyPackage: MatrimonyPackage?) {
        _selectedPackage.update { selected ->
            _packageCampaign.value?.packages?.firstOrNull {
                it == matrimonyPackage
            }

        }
    }

    fun onClickBuy() {
    }

    fun setMatrimonyProfile(profile: MatrimonySelfProfile) {
        this.selfProfile = profile
        fetchPackages()
    }

    init {
        // The handler is given viewModelScope here, in init, so it has the scope before any fetch
        // runs.
        requestHandler.scope = viewModelScope
    }

    companion object {
        private const val TAG = "PaymentNudgeViewModel"
    }
}
