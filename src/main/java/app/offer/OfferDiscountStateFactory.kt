/*
 * Builds Offer2 display values for an offer from its notification data, routing through
 * OfferMessageRouter with one overridable lambda per offer type. Compared with the menu-item
 * factory, it also passes the onlyAFewVariationsAreQualified flag into the free-item and discount
 * values. For free items it asks OfferNameResolver for the item name and discount, using the
 * variations, domain items and selected category. Discount values record both the offer menu item
 * id and the offer id.
 */
package app.offer

import app.basket.display.Offer2.Bogof as BogofOffer
import app.basket.display.Offer2.FreeItem as FreeItemOffer
import app.basket.display.Offer2.DiscountOffer.WithPercentOff as ItemLevelDiscountWithPercentOffOffer
import app.basket.display.Offer2.DiscountOffer.WithValueOff as ItemLevelDiscountWithValueOffOffer
import app.basket.display.Offer2.NullOffer
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.menu.offers.OfferNameResolver
import app.offers.OfferNotificationData
import com.renvalio.menu.network.model.OfferNotification
import offer.notification.OfferMessageRouter

internal class OfferDiscountStateFactory(
    private val freeItemDataResolver: OfferNameResolver,
    private val executeForOfferType: OfferMessageRouter
) {
    /**
     * onlyAFewVariationsAreQualified defaults to false and selectedCategoryId to null. Both are
     * read only by the default lambdas, so overriding a lambda ignores them. The router picks
     * which lambda to invoke.
     */
    fun create(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        onlyAFewVariationsAreQualified: Boolean = false,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String? = null,
        freeItemDiscounted: () -> NullOffer = { this.freeItemDiscounted() },
        freeItemQualifying: () -> FreeItemOffer = {
            freeItemQualifying(
                offerNotificationData,
                offerNotification,
                variations,
                domainItems,
                selectedCategoryId,
                onlyAFewVariationsAreQualified
            )
        },
        bogof: () -> BogofOffer = { bogof(offerNotificationData) },
        itemLevelDiscountWithValueOff: (discountAmount: Int) -> ItemLevelDiscountWithValueOffOffer =
            { itemLevelDiscountWithValueOff(offerNotificationData, onlyAFewVariationsAreQualified, it) },
        itemLevelDiscountWithPercentOff: (discountPercentage: Int) -> ItemLevelDiscountWithPercentOffOffer =
            { itemLevelDiscountWithPercentOff(offerNotificationData, onlyAFewVariationsAreQualified, it) },
        none: () -> NullOffer = { this.none() }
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
     * Returns NullOffer, the same value as none.
     */
    private fun freeItemDiscounted(): NullOffer {
        return NullOffer
    }

    /**
     * Called only from its default lambda, so the resolver runs only when the router chooses the
     * free-item case.
     */
    private fun freeItemQualifying(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String?,
        onlyAFewVariationsAreQualified: Boolean
    ): FreeItemOffer {
        // The resolver gets a fallbackDiscount of 0. Its returned name and discountPercentage
        // become discountedItemName and explicitDiscount below.
        val freeItemData = freeItemDataResolver.resolve(
            offerNotificationData = offerNotificationData,
            offerNotification = offerNotification,
            variations = variations,
            domainItems = domainItems,
            selectedCategoryId = selectedCategoryId,
            fallbackDiscount = 0
        )

        // maxRedemptions is filled with maximumRedemptions as given. No count is subtracted here.
        return FreeItemOffer(
            discountedItemName = freeItemData.name,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = offerNotificationData.isExclusive,
            offerId = offerNotificationData.offerId,
            explicitDiscount = freeItemData.discountPercentage
        )
    }

    /**
     * Carries only the limit and exclusivity; the variation flag and ids are not included.
     */
    private fun bogof(offerNotificationData: OfferNotificationData): BogofOffer {
        return BogofOffer(
            maxRedemptions = offerNotificationData.maximumRedemptions,
            isExclusiveOffer = offerNotificationData.isExclusive
        )
    }

    /**
     * id comes from offerMenuItem while offerId comes from the notification data, so the value
     * holds both the item and the offer it belongs to.
     */
    private fun itemLevelDiscountWithValueOff(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
        discountAmount: Int
    ): ItemLevelDiscountWithValueOffOffer {
        return ItemLevelDiscountWithValueOffOffer(
            discountAmount = discountAmount,
            id = offerNotificationData.offerMenuItem.id,
            offerId = offerNotificationData.offerId,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            isExclusiveOffer = offerNotificationData.isExclusive,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified
        )
    }

    /**
     * Mirrors the value-off builder, storing the router's percentage as discountPercentage along
     * with the same ids and flag.
     */
    private fun itemLevelDiscountWithPercentOff(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
        discountPercentage: Int
    ): ItemLevelDiscountWithPercentOffOffer {
        return ItemLevelDiscountWithPercentOffOffer(
            discountPercentage = discountPercentage,
            id = offerNotificationData.offerMenuItem.id,
            offerId = offerNotificationData.offerId,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            isExclusiveOffer = offerNotificationData.isExclusive,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified
        )
    }

    private fun none(): NullOffer {
        return NullOffer
    }
}
