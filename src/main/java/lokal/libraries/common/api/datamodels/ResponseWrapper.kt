package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

/** The server's envelope around a response's payload. */
data class ResponseWrapper<T>(
    @SerializedName("data") val data: T? = null,
)
