package matrimony.api

/**
 * Fetches a page of past purchase records.
 */
internal class PurchaseHistoryFetch(
    private val repository: MatrimonyRepository,
    private val page: Int
) {
    /**
     * Requests the purchase history for the given [page].
     */
    suspend operator fun invoke(): Any = repository.serviceProvider.service.fetchPurchaseHistory(page)
}
