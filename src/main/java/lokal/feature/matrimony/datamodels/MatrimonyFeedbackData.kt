package lokal.feature.matrimony.datamodels

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.FeedbackOption

/**
 * A feedback form as the server sends it for the payment screen's query dialog: the reasons the
 * user can pick from, each an id and its title.
 */
data class MatrimonyFeedbackData(
    @SerializedName("reasons") val reasons: List<FeedbackOption>? = null,
)
