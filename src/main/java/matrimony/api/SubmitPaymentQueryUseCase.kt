package matrimony.api

import androidx.lifecycle.LiveData
import body.DeleteProfileResponse
import com.google.gson.JsonObject
import network.NetworkBoundResource
import resource.Resource

/**
 * Files the payment screen's query with the backend: the package it is about ([item]), the reason
 * picked ([queryOptionId]), the user's own words ([otherText]) and the repository's session.
 * [execute] starts it and hands back its loading, success or failure.
 */
class SubmitPaymentQueryUseCase(
    private val repository: MatrimonyRepository,
    private val item: Int,
    private val queryOptionId: String,
    private val otherText: String,
    private val sessionId: String,
) : NetworkBoundResource<DeleteProfileResponse>(repository.dispatcher) {

    fun execute(): LiveData<Resource<DeleteProfileResponse>> = asLiveData()

    override fun createCall(): LiveData<Resource<DeleteProfileResponse>> {
        val body = JsonObject()
        body.addProperty("package_id", item)
        body.addProperty("option_id", queryOptionId)
        body.addProperty("message", otherText)
        body.addProperty("session_id", sessionId)
        return repository.serviceProvider.primary.submitPaymentQuery(body)
    }
}
