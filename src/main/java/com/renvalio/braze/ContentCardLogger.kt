/*
 * Reports Braze content cards with problems to Kirk, at most once per card id for each logger
 * instance. Each public method passes a fixed message to logCard, and the deeplink checks also add
 * the card url. logCard builds the attribute map and sends it to Kirk.
 */
package com.renvalio.braze

import com.braze.models.cards.Card
import com.renvalio.kirk.Kirk
import logging.LogAttributes

class ContentCardLogger(
    private val kirk: Kirk,
    private val getCardId: (card: Card) -> String
) {

    /**
     * Without a custom extractor, the card's contentCardId is the key used to skip repeat reports.
     */
    constructor(kirk: Kirk) : this(kirk, Card::contentCardId)

    // Ids of cards already reported, so each card is logged only once
    private val seenCardIds: MutableSet<String> = mutableSetOf()

    fun logInvalidDeeplink(card: Card) {
        // A card with no url is logged with the text "null" rather than being left out.
        logCard(card, "Deeplink is invalid.") { cardExtras ->
            cardExtras["SuspiciousDeeplink"] = card.url ?: "null"
        }
    }

    fun logSuspiciousLiterals(card: Card) {
        logCard(card, "Deeplink contains suspicious literals.") { cardExtras ->
            cardExtras["SuspiciousDeeplink"] = card.url ?: "null"
        }
    }

    fun logUnresolvableDeeplink(card: Card) {
        logCard(card, "Deeplink is not resolvable.") { cardExtras ->
            cardExtras["SuspiciousDeeplink"] = card.url ?: "null"
        }
    }

    fun logUnsupportedCard(card: Card) {
        logCard(card, "Unsupported card type.")
    }

    private fun logCard(
        card: Card,
        message: String,
        addExtraData: (attributes: HashMap<String, Any>) -> Unit = { }
    ) {
        // Cards that share an id count as one, so only the first report for that id is sent.
        val campaignCode = getCardId(card)
        val isDuplicate = seenCardIds.contains(campaignCode)
        if (isDuplicate) {
            return
        }

        // The id is recorded before kirk.log runs, so a card whose log call throws is not reported
        // again.
        seenCardIds.add(campaignCode)

        val logAttributes = LogAttributes().apply {
            attributes["ContentCardId"] = campaignCode
            attributes["Module"] = "Offers"
            attributes["CardType"] = card.javaClass.simpleName
            // A card without a custom_card_type extra is logged as "Unknown".
            attributes["CardDomainType"] =
                card.extras["custom_card_type"] ?: "Unknown"
            attributes["CardBrazeType"] = card.cardType.name
            attributes["Message"] = message
            // Extra data is applied last, so it can overwrite any of the standard keys above.
            addExtraData(attributes)
        }
        kirk.log(logAttributes)
    }
}
