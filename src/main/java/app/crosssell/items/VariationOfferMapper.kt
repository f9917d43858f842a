/*
 * Maps a selected variation's basket offer, or failing that the basket-level offer flags, to a
 * header offer banner. It uses the same string resources as the item offer mapping, but builds
 * Offer directly and marks every result non-exclusive. A null result lets ProductDetailsMapper
 * fall back to the item's own offer.
 */
package app.crosssell.items

import app.basket.display.BasketOffer
import app.basket.display.ItemSelectorOffers
import app.basket.display.MenuListItem.ProductDetailsItem.Header.Offer
import app.linkify.FormatArg.IntArg
import app.linkify.FormatArg.StringArg
import app.linkify.FormatArg.TextResourceArg
import app.linkify.UiText
import app.linkify.UiText.Companion.fromResource
import app.menu.display.DiscountTextFormatter
import app.resources4.R

class VariationOfferMapper(
    private val formatItemLevelDiscountWithValueOff: DiscountTextFormatter,
) {
    /**
     * Exclusivity is fixed to false here, whereas the item mapper takes it from the offer.
     */
    private fun createVariationOffer(offerText: UiText, contentDescription: UiText = offerText) =
        Offer(offerText, contentDescription, isExclusive = false)

    /**
     * Plain free variations use a variation-specific message rather than the item's free-item
     * message.
     */
    private fun createFreeVariationOffer() =
        createVariationOffer(
            fromResource(R.string.item_selector_variation_free_offer_message)
        )

    private fun createDiscountedNameVariationOffer(offerMessage: BasketOffer.FreeItemOffer) =
        createVariationOffer(
            fromResource(
                R.string.menu_free_category_item_offer_message_with_discounted_name,
                StringArg(offerMessage.discountedItemName)
            )
        )

    /**
     * The percentage text is built first and passed as the only argument of the outer item-level
     * discount string.
     */
    private fun createPercentDiscountVariationOffer(offerMessage: BasketOffer.AmountOffer.WithPercentOff) =
        createVariationOffer(
            fromResource(
                R.string.item_selector_top_offer_message_for_item_level_discount,
                TextResourceArg(
                    listOf(
                        fromResource(
                            R.string.category_offer_message_for_item_level_discount_percent,
                            IntArg(offerMessage.discountPercentage)
                        )
                    )
                )
            )
        )

    private fun createValueDiscountVariationOffer(offerMessage: BasketOffer.AmountOffer.WithValueOff) =
        createVariationOffer(
            fromResource(
                R.string.item_selector_top_offer_message_for_item_level_discount,
                TextResourceArg(
                    listOf(
                        formatItemLevelDiscountWithValueOff.formatDiscount(
                            offerMessage.discountAmount
                        )
                    )
                )
            )
        )

    @SuppressWarnings("ReturnCount")
    fun mapVariationOffer(
        offerMessage: BasketOffer,
        displayItemOffers: ItemSelectorOffers,
    ): Offer? {
        // Order matters: the named free-offer branch must come before the plain FreeItemOffer
        // branch. The offer-type branches come before the basket flags, and Bogof is checked
        // before Bogohp.
        return when {
            offerMessage is BasketOffer.FreeItemOffer && offerMessage.discountedItemName.isNotBlank() -> createDiscountedNameVariationOffer(
                offerMessage
            )

            offerMessage is BasketOffer.FreeItemOffer -> createFreeVariationOffer()

            offerMessage is BasketOffer.BogofOffer -> createVariationOffer(fromResource(R.string.bogof_item))

            offerMessage is BasketOffer.AmountOffer.WithPercentOff -> createPercentDiscountVariationOffer(offerMessage)
            offerMessage is BasketOffer.AmountOffer.WithValueOff -> createValueDiscountVariationOffer(
                offerMessage
            )

            // Reached only when the variation's offer matches none of the handled types. Returning
            // a banner here stops ProductDetailsMapper from falling back to the item offer.
            displayItemOffers.hasBogofOffer ->
                createVariationOffer(fromResource(R.string.bogof_mix_and_match_item))

            displayItemOffers.hasBogohpOffer ->
                createVariationOffer(fromResource(R.string.bogohp_mix_and_match))

            else -> null
        }
    }
}
