package matrimony.api

/**
 * Fetches the current user's own profile.
 */
internal class SelfProfileFetch(
    private val repository: MatrimonyRepository,
    private val loginId: String
) {
    /**
     * Requests the profile for [loginId] and returns the service's result.
     */
    suspend operator fun invoke(): Any = repository.serviceProvider.service.fetchProfilesByUser(loginId)
}
