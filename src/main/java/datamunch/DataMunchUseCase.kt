package datamunch

import base.BaseRunner
import com.lokal.network.models.NetworkResponse
import lokal.feature.matrimony.datamodels.datamunch.DataMunchAction
import matrimony.api.MatrimonyRepository

/**
 * Sends one data-munch event (a profile viewed, unlocked, marked interesting) to the server's
 * event log; DataMunchLogger runs it fire-and-forget.
 */
class DataMunchUseCase(
    private val repository: MatrimonyRepository
) : BaseRunner<DataMunchAction, NetworkResponse<Any?>>() {

    override suspend fun execute(input: DataMunchAction): NetworkResponse<Any?> =
        repository.apiCaller.call { repository.serviceProvider.service.logDataMunchEvent(input) }
}
