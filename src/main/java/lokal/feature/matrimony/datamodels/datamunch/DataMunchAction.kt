package lokal.feature.matrimony.datamodels.datamunch

import com.google.gson.annotations.SerializedName

/** One data-munch event as sent to the server: what happened ([eventType]) to which post, when. */
data class DataMunchAction(
    @SerializedName("post_id") val postId: Int,
    @SerializedName("event_type") val eventType: String,
    @SerializedName("event_time") val eventTime: Long,
    @SerializedName("post_type") val postType: Int,
)
