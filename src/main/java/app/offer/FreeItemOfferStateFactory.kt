/*
 * Turns one offer notification into a basket-level OfferMessage by giving an OfferMessageRouter
 * six builder lambdas, one per offer kind, and returning the message the router produces. The two
 * free-item builders ask OfferNameResolver for the item name and discount. The others copy fields
 * straight from OfferNotificationData or use constants. The lambdas are created on each call and
 * capture that call's arguments, so the factory keeps no state between calls beyond its two
 * injected collaborators.
 */
package app.offer

import com.renvalio.menu.network.model.OfferNotification
import app.basket.display.BasketOffer
import app.basket.display.OfferMessage
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.menu.offers.OfferNameResolver
import offer.notification.OfferMessageRouter
import app.offers.OfferNotificationData

/**
 * Stateless apart from its two collaborators. The router receives the branch lambdas, and the
 * resolver supplies free-item names and discounts.
 */
class FreeItemOfferStateFactory(
    private val executeForOfferType: OfferMessageRouter,
    private val freeItemDataResolver: OfferNameResolver
) {

    /**
     * Every branch parameter defaults to a private builder, and a caller may override any one of
     * them. The defaults capture offerNotificationData, offerNotification, variations, domainItems
     * and selectedCategoryId from this same call. Nothing is built here: the lambdas reach
     * resolveOfferMessage unevaluated, so a builder, and any resolver call inside it, runs only if
     * the router invokes it. The two discount lambdas receive their amount or percentage as an
     * argument from the router, not from the captured data.
     */
    fun createState(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String? = null,
        freeItemDiscounted: () -> BasketOffer.FreeItemOffer = {
            buildFreeItemDiscounted(
                offerNotificationData, offerNotification, variations, domainItems, selectedCategoryId
            )
        },
        freeItemQualifying: () -> BasketOffer.FreeItemOffer = {
            buildFreeItemQualifying(
                offerNotificationData, offerNotification, variations, domainItems, selectedCategoryId
            )
        },
        bogof: () -> BasketOffer.BogofOffer = {
            buildBogof()
        },
        itemLevelDiscountWithValueOff: (discountAmount: Int) -> BasketOffer.AmountOffer.WithValueOff = { discountAmount ->
            buildItemValueOff(offerNotificationData, discountAmount)
        },
        itemLevelDiscountWithPercentOff: (discountPercentage: Int) -> BasketOffer.AmountOffer.WithPercentOff = { discountPercentage ->
            buildItemPercentOff(offerNotificationData, discountPercentage)
        },
        none: () -> BasketOffer.NoOffer = {
            buildNone()
        }
    ): OfferMessage = executeForOfferType.resolveOfferMessage(
        offerNotificationData,
        freeItemDiscounted,
        freeItemQualifying,
        bogof,
        itemLevelDiscountWithValueOff,
        itemLevelDiscountWithPercentOff,
        none
    )

    /**
     * Free-item builder that passes fallbackDiscount 100 to the resolver. Otherwise it matches
     * buildFreeItemQualifying field for field.
     */
    private fun buildFreeItemDiscounted(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String?
    ): BasketOffer.FreeItemOffer {
        val offerNameResult = freeItemDataResolver.resolve(
            offerNotificationData = offerNotificationData,
            offerNotification = offerNotification,
            variations = variations,
            domainItems = domainItems,
            selectedCategoryId = selectedCategoryId,
            fallbackDiscount = 100
        )
        // The name and explicitDiscount come from the one resolver result, so they describe the
        // same resolution. Exclusivity and offerId come unchanged from the notification data.
        return BasketOffer.FreeItemOffer(
            discountedItemName = offerNameResult.name,
            isExclusiveOffer = offerNotificationData.isExclusive,
            offerId = offerNotificationData.offerId,
            explicitDiscount = offerNameResult.discountPercentage
        )
    }

    /**
     * Mirror of buildFreeItemDiscounted with fallbackDiscount 0, so the two free-item branches
     * differ only in the fallback the resolver receives.
     */
    private fun buildFreeItemQualifying(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String?
    ): BasketOffer.FreeItemOffer {
        val offerNameResult = freeItemDataResolver.resolve(
            offerNotificationData = offerNotificationData,
            offerNotification = offerNotification,
            variations = variations,
            domainItems = domainItems,
            selectedCategoryId = selectedCategoryId,
            fallbackDiscount = 0
        )
        return BasketOffer.FreeItemOffer(
            discountedItemName = offerNameResult.name,
            isExclusiveOffer = offerNotificationData.isExclusive,
            offerId = offerNotificationData.offerId,
            explicitDiscount = offerNameResult.discountPercentage
        )

    }

    /**
     * isExclusiveOffer is the constant false and no offer data is read, so every BOGOF from this
     * factory carries the same values.
     */
    private fun buildBogof() = BasketOffer.BogofOffer(
        isExclusiveOffer = false
    )

    /**
     * Carries the router-supplied amount through untouched, next to offerId and exclusivity. No
     * range check is applied, so 0 or a negative value is stored as given.
     */
    private fun buildItemValueOff(
        offerNotificationData: OfferNotificationData,
        discountAmount: Int,
    ) = BasketOffer.AmountOffer.WithValueOff(
        discountAmount = discountAmount,
        offerId = offerNotificationData.offerId,
        isExclusiveOffer = offerNotificationData.isExclusive
    )

    /**
     * Same shape as buildItemValueOff, but with a percentage, which is likewise stored without
     * bounds.
     */
    private fun buildItemPercentOff(
        offerNotificationData: OfferNotificationData,
        discountPercentage: Int,
    ) = BasketOffer.AmountOffer.WithPercentOff(
        discountPercentage = discountPercentage,
        offerId = offerNotificationData.offerId,
        isExclusiveOffer = offerNotificationData.isExclusive
    )

    /**
     * Takes no inputs and returns the same NoOffer value every time.
     */
    private fun buildNone() = BasketOffer.NoOffer
}
