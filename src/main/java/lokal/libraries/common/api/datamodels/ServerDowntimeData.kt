package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

/** The server's planned-downtime notice: type 1 while down, 0 when up again. */
class ServerDowntimeData(
    val type: Int? = null,
    val message: Message? = null,
    // e.g. "2026-12-16T06:00:00.000000+0530"
    @SerializedName("end_time") val endTime: String? = null,
) {
    /** What the downtime dialog shows. */
    class Message(val title: String? = null, val body: String? = null)
}
