package network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Plain-text parts of the multipart payment calls. */
object RequestParams {

    // A null text gives no body, and Retrofit leaves a null part out of the request.
    @JvmStatic
    fun fromText(text: String?): RequestBody? = text?.toRequestBody("text/plain".toMediaType())

    @JvmStatic
    fun fromNumber(number: Number): RequestBody = number.toString().toRequestBody("text/plain".toMediaType())
}
