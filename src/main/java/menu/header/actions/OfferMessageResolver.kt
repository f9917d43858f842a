package menu.header.actions

import app.menu.display.CategoryOffer
import app.basket.display.Offer
import app.linkify.UiText
import app.menu.display.DiscountTextFormatter
import com.renvalio.menu.ui.adapter.viewholder.OfferCategoryFactory

class OfferMessageResolver(
    private val categoryItemOfferTextResolver: OfferCategoryFactory,
    private val formatItemLevelDiscountWithValueOff: DiscountTextFormatter,
) {

    private fun buildOfferMessage(
        offerText: UiText,
        isExclusive: Boolean
    ) = CategoryOffer(
        offerText = offerText,
        isExclusive = isExclusive
    )

    /**
     * Maps each offer subtype to its category text. isExclusive always comes from the offer's
     * isVisible.
     */
    fun resolveOfferMessage(offerMessage: Offer): CategoryOffer {
        return when (offerMessage) {
            is Offer.FreeItem -> {
                buildOfferMessage(
                    categoryItemOfferTextResolver.freeItemCategory(
                        offerMessage.maxRedemptions,
                        offerMessage.discountedItemName
                    ),
                    offerMessage.isVisible
                )
            }
            is Offer.Bogof -> buildOfferMessage(
                categoryItemOfferTextResolver.bogofCategory(offerMessage.displayOrder),
                offerMessage.isVisible
            )
            is Offer.DiscountOffer.PercentOffOffer -> buildOfferMessage(
                categoryItemOfferTextResolver.percentageDiscountCategory(
                    offerMessage.badgeCount,
                    offerMessage.maxRedemptions
                ),
                offerMessage.isVisible
            )
            is Offer.DiscountOffer.ValueOffOffer -> buildOfferMessage(
                categoryItemOfferTextResolver.fixedDiscountCategory(
                    formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.displayOrder),
                    offerMessage.maxRedemptions
                ),
                offerMessage.isVisible
            )
            else -> buildOfferMessage(offerText = UiText.fromString(""), isExclusive = false)
        }
    }
}
