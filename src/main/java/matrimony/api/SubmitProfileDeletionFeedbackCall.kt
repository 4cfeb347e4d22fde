package matrimony.api

import androidx.lifecycle.LiveData
import body.DeleteProfileResponse
import deletionfeedback.FeedbackSubmission
import network.NetworkBoundResource
import resource.Resource

/**
 * Sends the answers to the delete-profile feedback form through [service]; the result arrives on
 * the main thread through the repository's dispatcher.
 */
internal class SubmitProfileDeletionFeedbackCall(
    repository: MatrimonyRepository,
    private val submission: FeedbackSubmission,
    private val service: MatrimonyService
) : NetworkBoundResource<DeleteProfileResponse>(repository.dispatcher) {

    override fun createCall(): LiveData<Resource<DeleteProfileResponse>> =
        service.submitFeedback(submission)

    fun createLiveData(): LiveData<Resource<DeleteProfileResponse>> = asLiveData()
}
