package lokal.feature.matrimony.datamodels.helppage

import lokal.libraries.common.api.datamodels.matrimony.CardType

/**
 * One card of the help page list: a FAQ question or the contact-us card; its card type picks how
 * the list draws it.
 */
interface CustomerFeedback {
    val cardType: CardType?
}
