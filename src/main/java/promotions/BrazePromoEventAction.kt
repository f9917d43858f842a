/*
 * Kinds of promo-card interaction, each mapped by the tracker to a card action type.
 */
package promotions

enum class BrazePromoEventAction {
    CARD_CLICK,
    PRIMARY_CTA,
    SECONDARY_CTA,
}
