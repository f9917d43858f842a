/*
 * Reads title, description and image URL from TextAnnouncementCard and ShortNewsCard. Title and
 * description throw IllegalStateException for any other card class, and a null title becomes "".
 * Image URL is null except on ShortNewsCard.
 */
package com.privomex.brazepromotions

import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

fun Card.getCardDescription(): String {
    return when (this) {
        is TextAnnouncementCard -> this.description
        is ShortNewsCard -> this.description
        else -> error("Card must have a description: $this")
    }
}

fun Card.getCardImageUrl(): String? {
    return when (this) {
        is ShortNewsCard -> this.imageUrl
        else -> null
    }
}

fun Card.getCardTitle(): String {
    return when (this) {
        is TextAnnouncementCard -> this.title ?: ""
        is ShortNewsCard -> this.title ?: ""
        else -> error("Card must have a title: $this")
    }
}
