package deletionfeedback

import com.google.gson.annotations.SerializedName

/** One answer of a feedback submission: a picked option ([answerBankId]) or free text. */
data class FeedbackAnswer(
    @SerializedName("question_bank_id") val questionBankId: Int,
    @SerializedName("answer_bank_id") val answerBankId: Int? = null,
    @SerializedName("answer_text") val answerText: String? = null,
)
