package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

/** One answer a feedback question offers; [isSelected] is the user's pick, kept on the device. */
data class FeedbackOption(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("local_is_selected") var isSelected: Boolean = false,
)
