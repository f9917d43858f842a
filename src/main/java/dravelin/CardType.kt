package dravelin

import com.braze.models.cards.Card

/**
 * The app's content card kinds, read from a card's "custom_card_type" extra (the key the card
 * models and the content card logger read). Used by app/offers/braze (toOffer, filterByType,
 * filterValid) and offers/di/CardValidators. The values
 * follow the form of the two the promotions mapper names ("Promotion_Card_2", "Voucher_Card_1").
 */
enum class CardType(val value: String) {
    VOUCHER("Voucher_Card_1"),
    PROMOTION_1("Promotion_Card_1"),
    PROMOTION_2("Promotion_Card_2"),
    RESTAURANT_FTC_OFFER("Restaurant_Ftc_Offer"),
    TERMS_AND_CONDITIONS("Terms_And_Conditions"),
    TERMS_AND_CONDITIONS_V2("Terms_And_Conditions_V2"),
    SECTION_HEADER("Section_Header"),
    ANNIVERSARY("Anniversary"),
    POST_ORDER_CONTENT_CARD("Post_Order_Content_Card");

    companion object {
        /** The card's kind, or null when the extra is missing or names no kind. */
        fun type(card: Card): CardType? =
            card.extras["custom_card_type"]?.let { name -> entries.firstOrNull { it.value == name } }
    }
}
