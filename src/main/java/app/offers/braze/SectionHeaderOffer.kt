/*
 * Header offer holding an optional image and a background color extra.
 */
package app.offers.braze

import com.braze.models.cards.Card

public class SectionHeaderOffer(card: Card) : CardOffer(card) {
    private val imageUrl = card.imageUrl()

    private val backgroundColor = card.extras["background_color"]
}
