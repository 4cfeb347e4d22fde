/*
 * Reports that a matrimony profile was viewed and exposes only the status of that report. Each
 * call to notifyUserProfileViewed replaces the trigger value, and switchMap turns it into a fresh
 * result LiveData: a failure, a no-internet result or a repository-backed request. Nothing runs
 * until profileViewedStatus has an active observer. Event logging shares the request handler,
 * whose scope is tied to this ViewModel.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import datamunch.DataMunchUseCase
import app.feed.tracking.DataMunchLogger
import network.NetworkUtils
import actions.ActionHandler as RequestHandler
import resource.Resource
import resource.ResourceStatus
import kotlin.Pair as Pair2

import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType

import body.DeleteProfileResponse
import matrimony.api.ProfileViewedResource
import matrimony.api.MatrimonyRepository

class MatrimonyProfileDetailsViewModel(
    private val matrimonyProfileRepository: MatrimonyRepository,
    private val requestHandler: RequestHandler,
    private val dataMunchUseCase: DataMunchUseCase,
) : ViewModel() {

    companion object {
        //region Constants
        private const val TAG = "MatrimonyProfileDetailsViewModel"
        //endregion
    }

    //region Mutable Data
    private val profileViewedTrigger = MutableLiveData<Pair2<Int?, HashMap<String, Int>>?>()
    //endregion

    //region Resource
    private val _profileViewedResponse: LiveData<Resource<DeleteProfileResponse>> =
        profileViewedTrigger.switchMap { pair ->
            pair?.run {
                // A null profile id is passed on as -1.
                val id = first ?: -1
                val c = second
                when {
                    // Connectivity is checked on each trigger, and when offline a single
                    // NO_INTERNET resource with code 408 is emitted without any request.
                    !NetworkUtils.isNetworkAvailable(matrimonyProfileRepository.application) -> {
                        MutableLiveData(
                            Resource(
                                ResourceStatus.NO_INTERNET,
                                null,
                                null,
                                408
                            )
                        )
                    }
                    else -> {
                        // A new resource is built for each trigger on the repository's dispatcher,
                        // and switchMap drops the previous source, so only the latest call's
                        // statuses reach observers.
                        ProfileViewedResource(
                            matrimonyProfileRepository,
                            id,
                            c,
                            matrimonyProfileRepository.dispatcher
                        ).asLiveData()
                    }
                }
            } ?: run {
                // A null trigger yields FAILURE with code 500.
                MutableLiveData(Resource(ResourceStatus.FAILURE, null, null, 500))
            }
        }
    //endregion

    //region Transformed Resource
    val profileViewedStatus = _profileViewedResponse.switchMap {
        // Only the status is passed on, and the data and code are dropped.
        MutableLiveData(it.status)
    }
    //endregion

    //region Initialization
    init {
        // The handler then launches its work in viewModelScope, so that work is cancelled when the
        // ViewModel is cleared.
        requestHandler.scope = viewModelScope
    }
    //endregion

    fun logDataMunchEvent(
        integer: Int?,
        integer1: Int?,
        type: DataMunchEventType
    ) {
        DataMunchLogger.logDataMunchEvent(
            requestHandler,
            dataMunchUseCase,
            TAG,
            integer,
            integer1,
            type
        )
    }

    /**
     * This uses the value setter, so it must be called on the main thread.
     */
    fun notifyUserProfileViewed(ids: Pair2<Int?, HashMap<String, Int>>) {
        profileViewedTrigger.value = ids
    }
}
