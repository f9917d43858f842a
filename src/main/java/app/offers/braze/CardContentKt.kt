/*
 * Reads the title, description and image URL from the two supported card types. Public extensions
 * forward to private type switches. Any other card type makes title and description throw
 * IllegalStateException, so callers must check the type first.
 */
package app.offers.braze

import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

public fun Card.description(): String = extractDescription(this)

public fun Card.imageUrl(): String? = extractImageUrl(this)

public fun Card.title(): String = extractTitle(this)

private fun extractDescription(card: Card): String =
    when (card) {
        is TextAnnouncementCard -> card.description
        is ShortNewsCard -> card.description
        else -> error("Card must have a description: $card")
    }

/**
 * Only short news cards carry an image; text announcements and every other type give null.
 */
private fun extractImageUrl(card: Card): String? =
    when (card) {
        is ShortNewsCard -> card.imageUrl
        else -> null
    }

private fun extractTitle(card: Card): String =
    when (card) {
        is TextAnnouncementCard -> card.title.orEmpty()
        is ShortNewsCard -> card.title.orEmpty()
        else -> error("Card must have a title: $card")
    }
