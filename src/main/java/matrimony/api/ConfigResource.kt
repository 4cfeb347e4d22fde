package matrimony.api

import androidx.lifecycle.LiveData
import faq.FaqData
import logging.AppLogger
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that fetches the [FaqData] from the primary API service.
 *
 * @param repository Repository providing the primary API service.
 * @param executors  Executors handed to the [NetworkBoundResource].
 */
internal class ConfigResource(
    private val repository: MatrimonyRepository,
    executors: AppExecutors
) : NetworkBoundResource<FaqData>(executors) {

    /**
     * Creates a live-data stream of the FAQs from the primary service.
     */
    override fun createCall(): LiveData<Resource<FaqData>> =
        repository.serviceProvider.primary.fetchFaqs()

    /**
     * Logs fetch failures for diagnostics.
     */
    override fun onFetchFailed() {
        // Only this fixed text is logged, with no error or request detail. It differs from the
        // text the other resources log.
        AppLogger.log("onFetchFailed")
    }
}
