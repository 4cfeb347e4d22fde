package lokal.feature.matrimony.datamodels.helppage

import lokal.libraries.common.api.datamodels.matrimony.CardType

/**
 * The contact-us card the help page puts after its questions (call, feedback, email, policies).
 */
data class ContactUs(val id: Int, override var cardType: CardType?) : CustomerFeedback
