package lokal.feature.matrimony.datamodels.helppage

import com.google.gson.annotations.SerializedName

/**
 * One FAQ card: its question and answer, and the options a user can pick under it.
 */
data class Question(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("card_type") val cardType: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("options") val options: List<QuestionOption>? = null,
)

/** One option under a FAQ question (a query topic on the first one). */
data class QuestionOption(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("label") val label: String? = null,
)
