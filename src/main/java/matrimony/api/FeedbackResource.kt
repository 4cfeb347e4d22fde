package matrimony.api

import androidx.lifecycle.LiveData
import logging.AppLogger
import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that fetches the feedback form of type 3 via the
 * primary API service.
 *
 * @param repository Repository providing the primary API service.
 * @param executors  Executors handed to the [NetworkBoundResource].
 */
internal class FeedbackResource( private val repository: MatrimonyRepository, executors: AppExecutors ) : NetworkBoundResource<MatrimonyFeedbackData>(executors) {

    /** Form type identifier for the feedback form. */
    private val formType = 3

    /**
     * Creates a live-data stream of the feedback form for [formType] from the primary service.
     */
    override fun createCall(): LiveData<Resource<MatrimonyFeedbackData>> {
        // formType is fixed at 3, so every instance requests the same form. Another form type
        // cannot be fetched through this class.
        return repository.serviceProvider.primary.observeMessages(formType)
    }

    /**
     * Logs fetch failures for diagnostics.
     */
    override fun onFetchFailed() {
        // The same text is logged by several resources, so the log alone does not show which
        // request failed.
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
