/*
 * Promotion offer that also keeps the icon extra.
 */
package app.offers.braze

import com.braze.models.cards.Card

public open class IconPromotionOffer(card: Card) : PromotionOffer(card) {
    private val icon = card.extras["icon_1"]
}
