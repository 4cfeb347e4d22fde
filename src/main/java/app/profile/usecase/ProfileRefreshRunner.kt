/*
 * Takes no input and returns whatever the repository's refreshProfile returns.
 */
package app.profile.usecase

import base.BaseRunner
import matrimony.api.MatrimonyRepository

class ProfileRefreshRunner(
    val repository: MatrimonyRepository
) : BaseRunner<Unit, Any?>() {

    override suspend fun execute(input: Unit): Any? {
        return repository.refreshProfile()
    }
}
