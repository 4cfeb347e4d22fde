package matrimony.api

/**
 * Fetches what the alerts tab's unpaid blocker shows a profile: who acted on it, for the user's
 * locations and native state.
 */
internal class AlertUnpaidBlockerCoroutine(
    private val repository: MatrimonyRepository,
    private val profileId: Int,
    private val locationIds: List<String>,
    private val stateId: Int,
) : suspend () -> Any {
    /**
     * Requests the blocker and returns the service's result.
     */
    override suspend fun invoke(): Any =
        repository.serviceProvider.service.fetchAlertUnpaidBlocker(profileId, locationIds, stateId)
}
