package matrimony.api

/**
 * Fetches the current user's own profile.
 */
internal class SelfProfileFetch(
    private val repository: MatrimonyRepository,
    private val loginId: String
) : suspend () -> Any {
    /**
     * Requests the profile for [loginId] and returns the service's result.
     */
    override suspend fun invoke(): Any = repository.serviceProvider.service.fetchProfilesByUser(loginId)
}
