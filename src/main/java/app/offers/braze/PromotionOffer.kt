/*
 * Open base for promotion-style offers, keeping an image, two more text lines and a button extra
 * that subclasses such as VoucherOffer read.
 */
package app.offers.braze

import com.braze.models.cards.Card

public open class PromotionOffer(card: Card) : CardOffer(card) {
    private val image = card.extras["image_1"]

    public val button = card.extras["button_1"]

    private val line5 = card.extras["line_5"]

    private val line6 = card.extras["line_6"]

    private val actionButton = button
}
