package matrimony.api

import androidx.lifecycle.LiveData
import body.DeleteProfileResponse
import logging.AppLogger
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that tells the server the profile with [profileId] was viewed, sending
 * the viewer's ids ([viewer]) with it.
 */
internal class ProfileViewedResource(
    private val repository: MatrimonyRepository,
    private val profileId: Int,
    private val viewer: HashMap<String, Int>,
    executors: AppExecutors
) : NetworkBoundResource<DeleteProfileResponse>(executors) {

    override fun createCall(): LiveData<Resource<DeleteProfileResponse>> =
        repository.serviceProvider.primary.observeProfileViewed(profileId, viewer)

    override fun onFetchFailed() {
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
