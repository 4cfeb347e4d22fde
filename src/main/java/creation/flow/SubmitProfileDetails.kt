/*
 * Submits all collected answers. When a profile comes back, it removes the
 * "pre_payment_profile_creation_data" entry through PrefsCounter and passes the profile to
 * onSuccess. A null body or any exception calls loadScreens instead.
 */
package creation.flow

import core.AppContextHolder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.utils.PrefsCounter

internal suspend fun CreationViewModelV2.SubmitProfileDetails(
    onSuccess: (matrimonyProfile: MatrimonySelfProfile) -> Unit
) {
    try {
        val response = repository.serviceProvider.service.submitProfileDetails(answers)
        val selfProfile = response.body()
        if (selfProfile == null) {
            loadScreens()
        } else {
            PrefsCounter.remove(AppContextHolder.application, "pre_payment_profile_creation_data")
            onSuccess(selfProfile)
        }
    } catch (e: Exception) {
        loadScreens()
    }
}
