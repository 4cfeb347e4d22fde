package matrimony.api

/**
 * Fetches a page of past purchase records.
 */
internal class PurchaseHistoryFetch(
    private val repository: MatrimonyRepository,
    private val page: Int
) : suspend () -> Any {
    /**
     * Requests the purchase history for the given [page].
     */
    override suspend fun invoke(): Any = repository.serviceProvider.service.fetchPurchaseHistory(page)
}
