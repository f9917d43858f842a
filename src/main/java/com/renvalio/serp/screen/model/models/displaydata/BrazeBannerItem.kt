/*
 * Wraps a list of Banner2 cards as a RestaurantListViewType entry, with equality and hash code
 * based only on that list.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.display.Banner2

@Immutable
public class BrazeBannerItem(public val cards: List<Banner2>) : RestaurantListViewType() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrazeBannerItem) return false

        if (cards != other.cards) return false

        return true
    }

    override fun hashCode(): Int {
        return cards.hashCode()
    }

    /**
     * The text uses the label BannerCarousel, not the class name.
     */
    override fun toString(): String {
        return "BannerCarousel(cards=$cards)"
    }
}
