package matrimony.api

/**
 * Unlocks a profile's contact for the sender's profile, spending one of its package's unlocks.
 */
internal class ProfileMatchFetch(
    private val repository: MatrimonyRepository,
    private val senderProfileId: Int,
    private val receiverProfileId: Int,
    private val packageId: Int?,
) : suspend () -> Any {
    /**
     * Requests the unlock and returns the service's result.
     */
    override suspend fun invoke(): Any =
        repository.serviceProvider.service.unlockProfile(senderProfileId, receiverProfileId, packageId)
}
