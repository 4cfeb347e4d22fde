package deletionfeedback

import com.google.gson.annotations.SerializedName

/** The answers given to one feedback question bank ([id]), as sent to the server. */
data class FeedbackSubmission(
    @SerializedName("feedback_questionbank_id") val id: Int,
    @SerializedName("answers") val answers: List<FeedbackAnswer>,
)
