package faq

import com.google.gson.annotations.SerializedName
import lokal.feature.matrimony.datamodels.helppage.Question

/**
 * The help screen's FAQ page: its number and its questions; the first question's options are
 * the topics a query or call-back request can be about.
 */
data class FaqData(
    @SerializedName("page") val page: FaqPage? = null,
)

data class FaqPage(
    @SerializedName("page_number") val pageNumber: Int = 0,
    @SerializedName("questions") val questions: List<Question> = emptyList(),
)
