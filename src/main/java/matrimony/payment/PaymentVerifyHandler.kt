/*
 * Verifies a completed payment by passing its payment id, signature and order row id to the
 * repository's API caller, and returns that call's result unchanged.
 */
package matrimony.payment

import matrimony.api.MatrimonyRepository
import matrimony.api.PaymentVerifyCoroutine
import base.BaseRunner
import resource.Resource

class PaymentVerifyHandler(private val repository: MatrimonyRepository) :
    BaseRunner<PaymentVerifyHandler.Input, Any?>() {

    data class Input(
        val paymentId: String,
        val signature: String,
        val orderRowId: Int
    )

    override suspend fun execute(input: Input): Any? {
        return repository.apiCaller.call(
            PaymentVerifyCoroutine(
                repository,
                input.paymentId,
                input.signature,
                input.orderRowId
            )
        )
    }
}
