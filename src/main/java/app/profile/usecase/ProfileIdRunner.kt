/*
 * Sends a profile id to the repository's apiCaller as an AlertUnpaidBlockerCoroutine call. The
 * call also carries the location id and native state id, which MatrimonyUtils reads from the
 * repository's application.
 */
package app.profile.usecase

import app.matrimony.util.MatrimonyUtils
import base.BaseRunner
import matrimony.api.AlertUnpaidBlockerCoroutine
import matrimony.api.MatrimonyRepository

class ProfileIdRunner(
    val repository: MatrimonyRepository,
) : BaseRunner<ProfileIdRunner.Input, Any?>() {

    data class Input(
        val profileId: Int,
    )

    override suspend fun execute(input: Input): Any? {
        val application = repository.application
        /**
         * The location id is passed in its string form as a one-item list.
         */
        val locationIds =
            listOf(
                MatrimonyUtils.getLocationId(application)
                    .toString()
            )
        val stateId = MatrimonyUtils.getNativeStateId(application)

        /**
         * The arguments are passed in the order repository, profile id, location list, then state
         * id.
         */
        val params = AlertUnpaidBlockerCoroutine(
            repository,
            input.profileId,
            locationIds,
            stateId,
        )
        return repository.apiCaller.call(params)
    }
}
