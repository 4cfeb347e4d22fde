package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

/**
 * A feedback question bank as the server sends it (the delete-profile form, the report reasons):
 * its id and its questions, each with the options the user picks from.
 */
data class FeedbackForm(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("feedback_questions") val feedbackQuestions: List<FeedbackQuestion>? = null,
) {
    /** One question of the bank and its options. */
    data class FeedbackQuestion(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("question_title") val questionTitle: String? = null,
        @SerializedName("options") val options: List<FeedbackOption>? = null,
    )
}
