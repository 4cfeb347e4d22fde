package matrimony.api

/**
 * Fetches campaign packages filtered by use-case ID from the secondary API service.
 */
internal class PackagesByUseCaseFetch(
    private val repository : MatrimonyRepository,
    private val tags: List<String>,
    private val page: Int,
    private val limit: Int,
    private val relevance: Int?,
    private val useCaseId: Int,
    private val params: Map<String, String>
) : suspend () -> Any {
    /**
     * Sends the request with the given pagination, relevance, use-case ID
     * and extra parameters.
     */
    override suspend fun invoke(): Any = repository.serviceProvider.secondary.fetchCampaignPackages(tags, page, limit, relevance, useCaseId.toString(), params)
}
