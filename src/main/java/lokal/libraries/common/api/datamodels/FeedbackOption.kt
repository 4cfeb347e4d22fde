package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.ui.adapter.MultiSelectModel

/** One answer a feedback question offers; [isSelected] is the user's pick, kept on the device. */
data class FeedbackOption(
    // A row of the report sheet's multi-select list too.
    @SerializedName("id") override val id: Int = 0,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("local_is_selected") override var isSelected: Boolean = false,
) : MultiSelectModel
