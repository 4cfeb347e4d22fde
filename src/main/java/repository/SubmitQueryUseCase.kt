package repository

import androidx.lifecycle.LiveData
import matrimony.api.MatrimonyRepository
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource
import support.CampaignLogMessageBuilder
import support.SubmitQueryResult

/**
 * Files a help query (the body [builder] makes) with the backend; [execute] starts it and hands
 * back its loading, success or failure.
 */
class SubmitQueryUseCase(
    private val repository: MatrimonyRepository,
    private val builder: CampaignLogMessageBuilder,
    executors: AppExecutors,
) : NetworkBoundResource<SubmitQueryResult>(executors) {

    fun execute(): LiveData<Resource<SubmitQueryResult>> = asLiveData()

    override fun createCall(): LiveData<Resource<SubmitQueryResult>> =
        repository.serviceProvider.primary.submitQuery(builder.build())
}
