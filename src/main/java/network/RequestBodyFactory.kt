package network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Request bodies for the photo calls. */
object RequestBodyFactory {

    /** The picked photo's URI as a text part, naming the file the replacement will be. */
    @JvmStatic
    fun fromUri(filePath: String?): RequestBody = filePath.orEmpty().toRequestBody("text/plain".toMediaType())
}
