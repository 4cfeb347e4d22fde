package matrimony.api

import androidx.lifecycle.LiveData
import body.DeleteProfileResponse
import logging.AppLogger
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that deletes the profile with [profileId] through the primary API
 * service (MatrimonyViewModel's "delete profile").
 */
internal class ProfileFetchResource(
    private val repository: MatrimonyRepository,
    private val profileId: Int,
    executors: AppExecutors
) : NetworkBoundResource<DeleteProfileResponse>(executors) {

    override fun createCall(): LiveData<Resource<DeleteProfileResponse>> =
        repository.serviceProvider.primary.observeDeleteProfile(profileId)

    override fun onFetchFailed() {
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
