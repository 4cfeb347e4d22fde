package matrimony.api

import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Creates a Razorpay order for a package: the amount (hundredths of a rupee, sent whole), the
 * order notes, the package's offer ids and the campaign metadata, as multipart fields.
 */
internal class RazorpayOrderCoroutine(
    private val repository: MatrimonyRepository,
    private val amount: Double,
    private val packageId: Int,
    private val notes: JSONObject,
    private val offerIds: List<Int>?,
    private val packagesMetaData: JsonObject?,
) : suspend () -> Any {
    /**
     * Requests the order; the checkout key comes back as the "key-id" header and is put on the
     * order before it is returned.
     */
    override suspend fun invoke(): Any {
        val response = repository.serviceProvider.service.createRazorpayOrder(
            text("9"),
            text(amount.toInt().toString()),
            text(packageId.toString()),
            text(notes.toString()),
            offerIds?.let { text(it.toString()) },
            packagesMetaData?.let { text(it.toString()) },
        )
        response.body()?.razorpayKeyId = response.headers()["key-id"]
        return response
    }

    private fun text(value: String): RequestBody = value.toRequestBody("text/plain".toMediaType())
}
