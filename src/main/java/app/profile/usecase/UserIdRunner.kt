/*
 * Uses its Int input as the id for a PurchaseHistoryFetch, runs it through the repository's
 * apiCaller and returns the untyped result.
 */
package app.profile.usecase

import base.BaseRunner
import matrimony.api.MatrimonyRepository
import matrimony.api.PurchaseHistoryFetch

class UserIdRunner(
    val repository: MatrimonyRepository
) : BaseRunner<Int, Any?>() {

    override suspend fun execute(input: Int): Any? {
        val rawInput = PurchaseHistoryFetch(repository, input)
        return repository.apiCaller.call(rawInput)
    }
}
