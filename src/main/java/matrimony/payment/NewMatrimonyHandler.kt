/*
 * Asks the repository's API caller to create a Razorpay order for a new matrimony package. The
 * order carries the amount, package id, offer ids, package metadata and a JSON object with the
 * order type and package id. Whatever the call returns is passed straight back.
 */
package matrimony.payment

import com.google.gson.JsonObject
import matrimony.api.MatrimonyRepository
import matrimony.api.RazorpayOrderCoroutine
import org.json.JSONException
import org.json.JSONObject
import base.BaseRunner
import resource.Resource

class NewMatrimonyHandler(private val repository: MatrimonyRepository) :
    BaseRunner<NewMatrimonyHandler.Input, Any?>() {

    data class Input(
        val amount: Double,
        val packageId: Int,
        val offerIds: List<Int>?,
        val packagesMetaData: JsonObject?
    )

    override suspend fun execute(input: Input): Any? {
        val jsonObject = JSONObject()
        /**
         * A JSONException is printed and not rethrown, so the order call still runs with whatever
         * keys were set.
         */
        try {
            jsonObject.put("type", "NEW_MATRIMONY")
            jsonObject.put("packge_id", input.packageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return repository.apiCaller.call(
            RazorpayOrderCoroutine(
                repository,
                input.amount,
                input.packageId,
                jsonObject,
                input.offerIds,
                input.packagesMetaData
            )
        )
    }
}
