/*
 * Gives a screen two fetches for the user's own profile: the purchased package and the list of
 * unlocked profiles. Each fetch starts when its Unit trigger is set by getPackageInfo or
 * getUnlockedProfiles. switchMap then builds a new repository-backed resource from selfProfile.
 * Each Resource stream is split into a data stream and a status stream. selfProfile must be
 * assigned before either getter is called, or no trigger fires.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.libraries.common.viewmodel.toSingleEvent

import matrimony.api.MatrimonyRepository
import matrimony.api.PurchasedPackageResource
import matrimony.api.UnlockedProfilesFetch

import resource.Resource
import resource.ResourceStatus

class SelfProfileViewModel(
    val repo: MatrimonyRepository
) : ViewModel() {

    /**
     * Shared input for both fetches; it is read only when a trigger emits, so changing it later
     * does not alter a fetch already started.
     */
    var selfProfile: MatrimonySelfProfile? = null

    // get purchased package
    private val packageInfoTrigger = MutableLiveData<Unit>()
    /**
     * Each trigger emission makes switchMap drop the previous source and observe a newly built
     * PurchasedPackageResource, so repeated calls restart the fetch.
     */
    private val _packageInfoResponse: LiveData<Resource<PurchasedPackage>> = packageInfoTrigger.switchMap {
        if (selfProfile != null) {
            PurchasedPackageResource(
                repository = repo,
                packageId = selfProfile?.packageId ?: -1,
                userId = selfProfile!!.id,
                executors = repo.dispatcher
            ).asLiveData()
        } else {
            // Used when selfProfile is null at trigger time, so observers get an IDLE resource
            // with null data instead of a request.
            MutableLiveData(Resource(ResourceStatus.IDLE, null, null, 200))
        }
    }

    /**
     * Each resource update is wrapped in a fresh MutableLiveData, so this mirrors its data field,
     * including null while idle or loading.
     */
    val purchasedPackageData: LiveData<PurchasedPackage?> =
        _packageInfoResponse.switchMap { MutableLiveData(it.data) }

    val purchasedPackageStatus: LiveData<ResourceStatus?> =
        _packageInfoResponse.switchMap { MutableLiveData(it.status) }.toSingleEvent()

    // get unlocked profiles
    private val unlockedProfilesTrigger = MutableLiveData<Unit>()
    private val _unlockedProfilesResponse: LiveData<Resource<MatrimonyProfileListData>> =
        unlockedProfilesTrigger.switchMap {
            if (this.selfProfile != null) {
                UnlockedProfilesFetch(
                    repo,
                    selfProfile!!.id,
                    repo.accessToken
                ).asLiveData()
            } else {
                MutableLiveData(Resource(ResourceStatus.IDLE, null, null, 200))
            }
        }

    val unlockedProfilesData: LiveData<MatrimonyProfileListData?> =
        _unlockedProfilesResponse.switchMap { MutableLiveData(it.data) }

    val unlockedProfilesStatus: LiveData<ResourceStatus?> =
        _unlockedProfilesResponse.switchMap { MutableLiveData(it.status) }.toSingleEvent()



    /**
     * Fires only when a profile is set and its packageId is neither null nor -1; for example,
     * packageId -1 returns silently and neither package stream emits.
     */
    fun getPackageInfo() {
        if (selfProfile != null) {
            if (selfProfile != null && selfProfile!!.packageId != null
                && selfProfile!!.packageId != -1
            ) {
                packageInfoTrigger.value = Unit
            }
        }
    }

    /**
     * Emits even if nothing changed, so each call starts a fresh UnlockedProfilesFetch using
     * repo.accessToken as read at that moment.
     */
    fun getUnlockedProfiles() {
        if (this.selfProfile == null) return
        this.unlockedProfilesTrigger.value = Unit
    }

}
