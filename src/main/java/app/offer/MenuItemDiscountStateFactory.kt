/*
 * Builds Offer3 display values for a menu item from one OfferNotificationData. It hands an
 * OfferMessageRouter one lambda per offer type, and the router chooses which lambda to call. Each
 * lambda defaults to a private builder here that copies the redemption limit and exclusivity from
 * the data. The offer id is also copied for every type except Bogof. Callers may override any
 * lambda, and the item-level discount amount or percentage arrives as the lambda's argument from
 * the router rather than from this class.
 */
package app.offer

import app.basket.display.Offer3.Bogof
import app.basket.display.Offer3.FreeItem
import app.basket.display.Offer3.ItemLevelDiscountWithPercentOff
import app.basket.display.Offer3.ItemLevelDiscountWithValueOff
import app.basket.display.Offer3.NoOffer
import app.offers.OfferNotificationData
import offer.notification.OfferMessageRouter

internal class MenuItemDiscountStateFactory(
    private val executeForOfferType: OfferMessageRouter
) {
    /**
     * Returns whatever resolveOfferMessage returns; the router alone decides which lambda runs.
     * The default lambdas close over the same offerNotificationData passed here, so an override
     * must supply its own data.
     */
    fun create(
        offerNotificationData: OfferNotificationData,
        freeItemDiscounted: () -> NoOffer = { this.freeItemDiscounted() },
        freeItemQualifying: () -> FreeItem = { freeItemQualifying(offerNotificationData) },
        bogof: () -> Bogof = { bogof(offerNotificationData) },
        itemLevelDiscountWithValueOff: (discountAmount: Int) -> ItemLevelDiscountWithValueOff =
            { itemLevelDiscountWithValueOff(offerNotificationData, it) },
        itemLevelDiscountWithPercentOff: (discountPercentage: Int) -> ItemLevelDiscountWithPercentOff =
            { itemLevelDiscountWithPercentOff(offerNotificationData, it) },
        none: () -> NoOffer = { this.none() }
    ) = executeForOfferType.resolveOfferMessage(
        offerNotificationData = offerNotificationData,
        freeItemDiscounted = freeItemDiscounted,
        freeItemQualifying = freeItemQualifying,
        bogof = bogof,
        itemLevelDiscountWithValueOff = itemLevelDiscountWithValueOff,
        itemLevelDiscountWithPercentOff = itemLevelDiscountWithPercentOff,
        none = none
    )

    /**
     * Yields NoOffer, the same value as none, so this case produces no offer state.
     */
    private fun freeItemDiscounted(): NoOffer {
        return NoOffer
    }

    /**
     * explicitDiscount falls back to 0 when the offer menu item has no discount. For example, a
     * discount with discountPercentage 20 gives 20, and a null discount gives 0.
     */
    private fun freeItemQualifying(offerNotificationData: OfferNotificationData): FreeItem {
        return FreeItem(
            maxRedemptions = offerNotificationData.maximumRedemptions,
            isExclusiveOffer = offerNotificationData.isExclusive,
            offerId = offerNotificationData.offerId,
            explicitDiscount = offerNotificationData.offerMenuItem.discount?.discountPercentage ?: 0
        )
    }

    /**
     * Carries only the limit and exclusivity; no offer id or discount is attached.
     */
    private fun bogof(offerNotificationData: OfferNotificationData): Bogof {
        return Bogof(
            maxRedemptions = offerNotificationData.maximumRedemptions,
            isExclusiveOffer = offerNotificationData.isExclusive
        )
    }

    /**
     * discountAmount is passed through unchanged from the router's argument.
     */
    private fun itemLevelDiscountWithValueOff(
        offerNotificationData: OfferNotificationData,
        discountAmount: Int
    ): ItemLevelDiscountWithValueOff {
        return ItemLevelDiscountWithValueOff(
            discountAmount = discountAmount,
            offerId = offerNotificationData.offerId,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            isExclusiveOffer = offerNotificationData.isExclusive
        )
    }

    /**
     * Same shape as the value-off builder, with the router's percentage stored as
     * discountPercentage.
     */
    private fun itemLevelDiscountWithPercentOff(
        offerNotificationData: OfferNotificationData,
        discountPercentage: Int
    ): ItemLevelDiscountWithPercentOff {
        return ItemLevelDiscountWithPercentOff(
            discountPercentage = discountPercentage,
            offerId = offerNotificationData.offerId,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            isExclusiveOffer = offerNotificationData.isExclusive
        )
    }

    private fun none(): NoOffer {
        return NoOffer
    }
}
