package lokal.libraries.common.api.datamodels.matrimony

import com.google.gson.annotations.SerializedName

/**
 * The kind of a help-page card: a FAQ question (the backend's card_type 1), an opened question,
 * or the contact-us card the app adds itself.
 */
enum class CardType {
    @SerializedName("1")
    FAQ_CARD,
    FAQ_DETAILS_CARD,
    CONTACT_US_CARD
}
