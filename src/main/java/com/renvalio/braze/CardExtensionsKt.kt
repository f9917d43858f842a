/*
 * Helpers for finding a cached content card and for pulling a campaign code out of its id.
 */
package com.renvalio.braze

import android.util.Base64
import com.braze.Braze
import com.braze.models.cards.Card

/**
 * Returns null when the cache is null or no card has a matching id.
 */
fun Braze.findCachedCard(cardId: String): Card? = getCachedContentCards()?.find { it.id == cardId }

/**
 * Decodes the id as Base64 and takes the text between "cc=" and the next "&". For example, decoded
 * text "x&cc=42&y" gives "42". Invalid Base64 gives "".
 */
val Card.contentCardId: String
    get() {
        return try {
            val decoded = Base64.decode(this.id, Base64.NO_WRAP)
            String(decoded, Charsets.UTF_8)
                .substringAfter("cc=")
                .substringBefore("&")
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
