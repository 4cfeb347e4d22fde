package matrimony.api

import androidx.lifecycle.LiveData
import logging.AppLogger
import lokal.feature.matrimony.datamodels.profile.FeedbackFormType
import lokal.libraries.common.api.datamodels.FeedbackForm
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that fetches the questions of the "Delete Profile"
 * feedback form via the primary API service.
 *
 * @param repository Repository providing the primary API service.
 * @param executors  Executors handed to the [NetworkBoundResource].
 */
internal class DeleteFormResource(
    private val repository: MatrimonyRepository,
    executors: AppExecutors
) : NetworkBoundResource<FeedbackForm>(executors) {

    /**
     * Creates a live-data stream of the [FeedbackFormType.DELETE] questions from the primary service.
     */
    override fun createCall(): LiveData<Resource<FeedbackForm>> {
        // The form type is taken from FeedbackFormType.DELETE, so the request follows that value
        // if it changes.
        return repository.serviceProvider.primary.observeQuestionBank(FeedbackFormType.DELETE.type)
    }

    /**
     * Logs fetch failures for diagnostics.
     */
    override fun onFetchFailed() {
        // This text is shared with the other resources, so the log line does not show that the
        // delete form failed.
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
