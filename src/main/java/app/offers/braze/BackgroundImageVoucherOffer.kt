/*
 * Voucher offer that also keeps the card's image and its background image extra.
 */
package app.offers.braze

import com.braze.models.cards.Card

public class BackgroundImageVoucherOffer(card: Card) : VoucherOffer(card) {
    private val imageUrl = card.imageUrl()

    private val backgroundImageUrl = card.extras["background_image_1"]

}
