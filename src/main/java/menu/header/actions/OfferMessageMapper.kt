/*
 * Maps each Offer2 variant to a CategoryOffer with display text and an exclusivity flag.
 * Free-item, bogof and percentage texts come from OfferCategoryFactory; the fixed-value text is
 * built here by formatting the discount with DiscountTextFormatter, placing it in a string
 * resource and then appending the redemption limit. Every handled variant copies its isVisible
 * value into isExclusive.
 */
package menu.header.actions

import app.menu.display.CategoryOffer
import app.basket.display.Offer2
import app.linkify.FormatArg.TextResourceArg
import app.linkify.UiText
import app.menu.display.DiscountTextFormatter
import app.resources4.StringResources2
import com.renvalio.menu.ui.adapter.viewholder.OfferCategoryFactory
import com.renvalio.menu.ui.adapter.viewholder.appendMaxRedemptions

internal class OfferMessageMapper(
    private val categoryItemOfferTextResolver: OfferCategoryFactory,
    private val formatItemLevelDiscountWithValueOff: DiscountTextFormatter,
) {

    /**
     * The else branch means unhandled Offer2 subtypes, including any other DiscountOffer kinds,
     * map to an empty, non-exclusive text instead of failing the when.
     */
    fun mapOfferMessage(offerMessage: Offer2): CategoryOffer = when (offerMessage) {
        is Offer2.FreeItem ->
            createOfferItem(
                offerText = categoryItemOfferTextResolver.freeItemCategory(
                    maxRedemptions = offerMessage.maxRedemptions,
                    discountedItemName = offerMessage.discountedItemName,
                ),
                isExclusive = offerMessage.isVisible,
            )
        is Offer2.Bogof ->
            createOfferItem(
                offerText = categoryItemOfferTextResolver.bogofCategory(offerMessage.maxRedemptions),
                isExclusive = offerMessage.isVisible,
            )
        is Offer2.DiscountOffer.WithPercentOff ->
            createOfferItem(
                offerText = categoryItemOfferTextResolver.percentageDiscountCategory(
                    discountPercentage = offerMessage.badgeCount,
                    maxRedemptions = offerMessage.maxRedemptions,
                ),
                isExclusive = offerMessage.isVisible,
            )
        is Offer2.DiscountOffer.WithValueOff ->
            createOfferItem(
                offerText = formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.displayOrder)
                    .let { discount ->
                        UiText.resource(
                            StringResources2.category_item_fixed_offer_message_for_item_level_discount,
                            TextResourceArg(listOf(discount)),
                        )
                    }
                    .appendMaxRedemptions(
                        maxRedemptions = offerMessage.maxRedemptions,
                    ),
                isExclusive = offerMessage.isVisible,
            )
        else ->
            createOfferItem(
                offerText = UiText.text(""),
                isExclusive = false,
            )
    }

    private fun createOfferItem(offerText: UiText, isExclusive: Boolean) =
        CategoryOffer(offerText, isExclusive)
}
