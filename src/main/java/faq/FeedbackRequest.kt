package faq

import com.google.gson.annotations.SerializedName

/**
 * What a help query says: the FAQ page, question and option (topic) it is about, and the user's
 * description.
 */
class FeedbackRequest(
    @SerializedName("page_number") var pageNumber: Int,
) {
    @SerializedName("question_id")
    var questionId: Int = 0

    @SerializedName("option_id")
    var optionId: Int = 0

    @SerializedName("message")
    var message: String? = null

    // Where the query was filed from (Screen.value).
    @SerializedName("screen")
    var screen: String? = null
}
