package support

import com.google.gson.annotations.SerializedName

/** The backend's answer to a help query: the id the query is filed under. */
data class SubmitQueryResult(
    @SerializedName("id") val id: Int? = null,
    // Names of attached files still to upload; none when the query had no photos.
    @SerializedName("attachments") val attachments: List<String>? = null,
)
