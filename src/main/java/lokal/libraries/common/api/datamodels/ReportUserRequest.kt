package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

/** A report of another user's profile: who reports whom, the reasons picked and any extra text. */
data class ReportUserRequest(
    @SerializedName("self_profile_id") val selfProfileId: Int,
    @SerializedName("reported_profile_id") val reportedProfileId: Int,
    @SerializedName("feedback_questionbank_id") val feedbackQuestionbankId: Int,
    @SerializedName("feedback_questionbank_question_id") val feedbackQuestionbankQuestionId: Int,
    @SerializedName("selected_options") val selectedOptions: List<Int>,
    @SerializedName("additional_feedback") val additionalFeedback: String?,
)
