package lokal.feature.matrimony.datamodels.helppage

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.matrimony.CardType

/**
 * One FAQ card: its question and answer, and the options a user can pick under it.
 */
@Parcelize
data class Question(
    @SerializedName("id") val id: Int = 0,
    // Set to FAQ_DETAILS_CARD when the question is opened on its own page.
    @SerializedName("card_type") override var cardType: CardType? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("options") val options: List<QuestionOption>? = null,
    // The animation an opened question shows above its answer.
    @SerializedName("lottie_url") val lottieUrl: String? = null,
) : Parcelable, CustomerFeedback

/** One option under a FAQ question (a query topic on the first one). */
@Parcelize
data class QuestionOption(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("label") val label: String? = null,
) : Parcelable
