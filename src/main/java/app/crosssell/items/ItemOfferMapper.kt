/*
 * Turns an item's offer type, or failing that the basket-level offer flags, into the header offer
 * banner. mapOffer picks one branch. Each branch builds resource-backed UiText wrapped in an
 * OfferText, and toOfferMessage then adds the exclusivity flag. Value-off amounts are rendered by
 * the injected DiscountTextFormatter. Percent-off amounts are rendered by a nested string
 * resource.
 */
package app.crosssell.items

import app.basket.display.ItemSelectorOffers
import app.basket.display.MenuListItem.ProductDetailsItem.Header.Offer
import app.basket.display.OfferTypes
import app.linkify.FormatArg.IntArg
import app.linkify.FormatArg.StringArg
import app.linkify.FormatArg.TextResourceArg
import app.linkify.UiText
import app.linkify.UiText.Companion.fromResource
import app.menu.display.DiscountTextFormatter
import app.resources4.R

class ItemOfferMapper(
    private val formatItemLevelDiscountWithValueOff: DiscountTextFormatter,
) {

    /**
     * The content description defaults to the same UiText as the visible text. Every caller in
     * this class passes only the offer text.
     */
    private fun createOfferText(offerText: UiText, contentDescription: UiText = offerText) =
        OfferText(offerText, contentDescription)

    private fun createBogofOffer(offerMessage: OfferTypes.Bogof) =
        createOfferText(fromResource(R.string.bogof_item))

    private fun createFreeItemOffer(offerMessage: OfferTypes.FreeItem) =
        createOfferText(fromResource(R.string.free_item_selector_top_offer_message))

    private fun createDiscountedNameOffer(offerMessage: OfferTypes.FreeItem) =
        createOfferText(
            fromResource(
                R.string.menu_free_category_item_offer_message_with_discounted_name,
                StringArg(offerMessage.discountedItemName)
            )
        )

    /**
     * Nests the percent string inside the generic item-level discount string. For example,
     * discountPercentage 20 fills the inner resource, and that result becomes the outer resource's
     * only argument.
     */
    private fun createItemLevelDiscountPercentOffer(offerMessage: OfferTypes.Discount.PercentOff) =
        createOfferText(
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

    /**
     * Uses the same outer string as the percent case, but the inner text comes from the discount
     * formatter applied to discountAmount.
     */
    private fun createItemLevelDiscountValueOffer(offerMessage: OfferTypes.Discount.ValueOff) =
        createOfferText(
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

    private fun OfferText.toOfferMessage(isExclusiveOffer: Boolean): Offer {
        return Offer(
            offerText = offerText,
            contentDescription = contentDescription,
            isExclusive = isExclusiveOffer,
        )
    }

    @SuppressWarnings("ReturnCount")
    fun mapOffer(
        offerMessage: OfferTypes,
        displayItemOffers: ItemSelectorOffers,
    ): Offer? {
        // Branches are checked in order, so the FreeItem case with a non-blank discounted name
        // must stay above the plain FreeItem case, or it would never match. The basket-level Bogof
        // and Bogohp flags apply only when no offer-type branch matches.
        return when {
            // For free items and Bogof, the exclusive flag comes from isVisible. For discounts, it
            // comes from isExclusiveOffer.
            offerMessage is OfferTypes.FreeItem && offerMessage.discountedItemName.isNotBlank() ->
                createDiscountedNameOffer(offerMessage).toOfferMessage(offerMessage.isVisible)

            offerMessage is OfferTypes.FreeItem ->
                createFreeItemOffer(offerMessage).toOfferMessage(offerMessage.isVisible)

            offerMessage is OfferTypes.Bogof -> createBogofOffer(offerMessage).toOfferMessage(
                offerMessage.isVisible
            )

            offerMessage is OfferTypes.Discount.PercentOff ->
                createItemLevelDiscountPercentOffer(offerMessage).toOfferMessage(offerMessage.isExclusiveOffer)

            offerMessage is OfferTypes.Discount.ValueOff ->
                createItemLevelDiscountValueOffer(offerMessage).toOfferMessage(offerMessage.isExclusiveOffer)

            // Mix-and-match fallbacks are never exclusive. If both flags are set, Bogof wins.
            displayItemOffers.hasBogofOffer ->
                createOfferText(fromResource(R.string.bogof_mix_and_match_item))
                    .toOfferMessage(isExclusiveOffer = false)

            displayItemOffers.hasBogohpOffer ->
                createOfferText(fromResource(R.string.bogohp_mix_and_match))
                    .toOfferMessage(isExclusiveOffer = false)

            else -> null
        }
    }
}
