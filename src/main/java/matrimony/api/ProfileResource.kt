package matrimony.api

import androidx.lifecycle.LiveData
import logging.AppLogger
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that fetches a single [MatrimonyProfile] via the primary
 * API service.
 *
 * @param repository Repository providing the primary API service.
 * @param profileId  ID of the profile to observe.
 * @param executors  Executors handed to the [NetworkBoundResource].
 */
internal class ProfileResource( private val repository: MatrimonyRepository, private val profileId: Int, executors: AppExecutors ) : NetworkBoundResource<MatrimonyProfile>(executors) {

    /**
     * Creates a live-data stream of the profile with [profileId] from the primary service.
     */
    override fun createCall(): LiveData<Resource<MatrimonyProfile>> {
        // profileId is fixed at construction. Observing another profile needs a new
        // ProfileResource.
        return repository.serviceProvider.primary.observeProfile(profileId)
    }

    /**
     * Logs fetch failures for diagnostics.
     */
    override fun onFetchFailed() {
        // This text is shared with other resources, so the log line does not identify which
        // profile request failed.
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
