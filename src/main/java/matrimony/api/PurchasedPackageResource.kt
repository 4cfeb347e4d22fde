package matrimony.api

import androidx.lifecycle.LiveData
import logging.AppLogger
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that fetches the details of a purchased package via the
 * primary API service.
 *
 * @param repository Repository providing the primary API service.
 * @param userId     ID of the current user.
 * @param packageId  ID of the purchased package to observe.
 * @param executors  Executors handed to the [NetworkBoundResource].
 */
internal class PurchasedPackageResource( private val repository: MatrimonyRepository, private val userId: Int, private val packageId: Int, executors: AppExecutors ) : NetworkBoundResource<PurchasedPackage>(executors) {

    /**
     * Creates a live-data stream of the purchased package for [userId] and [packageId]
     * from the primary service.
     */
    override fun createCall(): LiveData<Resource<PurchasedPackage>> {
        // Both ids are Int and passed as userId, then packageId. Swapping them would still compile
        // but request the wrong record.
        return repository.serviceProvider.primary.fetchPurchasedPackage(userId, packageId)
    }

    /**
     * Logs fetch failures for diagnostics.
     */
    override fun onFetchFailed() {
        // This text is shared with the other resources, so the failing purchase request cannot be
        // told apart from the log.
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
