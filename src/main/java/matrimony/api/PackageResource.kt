package matrimony.api

import androidx.lifecycle.LiveData
import logging.AppLogger
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that fetches a single [MatrimonyPackage] from the primary
 * API service.
 *
 * @param repository Repository providing the primary API service.
 * @param packageId  ID of the package to observe.
 * @param executors  Executors handed to the [NetworkBoundResource].
 */
internal class PackageResource( private val repository: MatrimonyRepository, private val packageId: Int, executors: AppExecutors ) : NetworkBoundResource<MatrimonyPackage>(executors) {

    /**
     * Creates a live-data stream of the package with [packageId] from the primary service.
     */
    override fun createCall(): LiveData<Resource<MatrimonyPackage>> {
        // packageId is fixed at construction. Observing another package needs a new
        // PackageResource.
        return repository.serviceProvider.primary.observePackage(packageId)
    }

    /**
     * Logs fetch failures for diagnostics.
     */
    override fun onFetchFailed() {
        // This text is shared with other resources, so the log line does not identify which
        // package request failed.
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
