/*
 * Passes the self and receiver profile ids and an optional package id to the repository's
 * apiCaller as a ProfileMatchFetch, returning the untyped result.
 */
package app.profile.usecase

import base.BaseRunner
import matrimony.api.MatrimonyRepository
import matrimony.api.ProfileMatchFetch

class ProfileMatchRunner(
    val repository: MatrimonyRepository
) : BaseRunner<ProfileMatchRunner.Input, Any?>() {

    data class Input(
        val selfProfileId: Int,
        val receiverProfileId: Int,
        val packageId: Int?,
    )

    override suspend fun execute(input: Input): Any? {
        val rawInput = ProfileMatchFetch(
            repository,
            input.selfProfileId,
            input.receiverProfileId,
            input.packageId,
        )
        return repository.apiCaller.call(rawInput)
    }
}
