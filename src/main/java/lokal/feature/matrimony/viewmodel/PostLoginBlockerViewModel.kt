/*
 * Backs a blocking screen shown after login, with two calls: one deletes the user's own profile,
 * and one fetches a package for the profile's district and publishes it. Both run the request on
 * the IO dispatcher inside viewModelScope and report exceptions to Crashlytics instead of
 * throwing. Results go back through callbacks that run on an IO thread, so callers must switch
 * threads before touching UI.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import matrimony.api.MatrimonyRepository

class PostLoginBlockerViewModel(private val repo: MatrimonyRepository) : ViewModel() {
    /**
     * Starts null and holds the last non-null body from getMultiDistrictBlocker; nothing here
     * resets it.
     */
    private val _purchasedPackage = MutableStateFlow<PurchasedPackage?>(null)
    val purchasedPackage = _purchasedPackage.asStateFlow()

    fun deleteProfile(selfProfileId: Int?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // -1 marks an id that was never set
        if (selfProfileId == null || selfProfileId == -1) {
            // A rejected id fails at once on the caller's thread, with no network call.
            FirebaseCrashlytics.getInstance().recordException(Throwable("deleteProfile: id null or unset"))
            onFailure()
            return
        }
        val id: Int = selfProfileId
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repo.serviceProvider.service.deleteProfile(id)
                // Runs once the call returns without throwing; the response itself is not
                // inspected.
                onSuccess()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                onFailure()
            }
        }
    }

    fun getMultiDistrictBlocker(selfProfile: MatrimonySelfProfile, onSuccess: (PurchasedPackage) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val profileId = selfProfile.id
                // A missing districtId is sent as -1.
                val districtId = selfProfile.districtId ?: -1
                // A null body (for example a non-2xx response) leaves the state unchanged and
                // calls nothing, since there is no failure callback.
                repo.serviceProvider.service.getMultiDistrictBlocker(districtId, profileId).body()?.let { body ->
                    _purchasedPackage.value = body
                    onSuccess(body)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
