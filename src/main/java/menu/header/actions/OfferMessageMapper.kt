package menu.header.actions

import app.menu.display.CategoryOffer
import app.basket.display.Offer
import app.linkify.FormatArg.TextResourceArg
import app.linkify.UiText
import app.menu.display.DiscountTextFormatter
import app.resources4.StringResources2
import com.renvalio.menu.ui.adapter.viewholder.OfferCategoryFactory
import com.renvalio.menu.ui.adapter.viewholder.appendMaxRedemptions

/**
 * Turns an offer into category item text plus an exclusivity flag.
 */
internal class OfferMessageMapper(
    private val categoryItemOfferTextResolver: OfferCategoryFactory,
    private val formatItemLevelDiscountWithValueOff: DiscountTextFormatter,
) {

    /**
     * For every known offer type, isExclusive is copied from isVisible.
     */
    fun mapOfferMessage(offerMessage: Offer): CategoryOffer = when (offerMessage) {
        is Offer.FreeItem ->
            createOfferItem(
                offerText = categoryItemOfferTextResolver.freeItemCategory(
                    maxRedemptions = offerMessage.maxRedemptions,
                    discountedItemName = offerMessage.discountedItemName,
                ),
                isExclusive = offerMessage.isVisible,
            )
        is Offer.Bogof ->
            createOfferItem(
                offerText = categoryItemOfferTextResolver.bogofCategory(offerMessage.maxRedemptions),
                isExclusive = offerMessage.isVisible,
            )
        is Offer.DiscountOffer.PercentOffOffer ->
            createOfferItem(
                offerText = categoryItemOfferTextResolver.percentageDiscountCategory(
                    discountPercentage = offerMessage.discountPercentage,
                    maxRedemptions = offerMessage.maxRedemptions,
                ),
                isExclusive = offerMessage.isVisible,
            )
        is Offer.DiscountOffer.ValueOffOffer ->
            createOfferItem(
                offerText = formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.discountAmount)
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
