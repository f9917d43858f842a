/*
 * Builds a variation-level OfferMessage from one offer notification, again by handing
 * OfferMessageRouter six branch lambdas. It differs from the item factory in three places: the
 * discounted free-item branch yields NoOffer, BOGOF omits the variation flag, and both discount
 * offers also carry the offer menu item's id. The lambdas capture this call's arguments and run
 * only when the router invokes them.
 */
package app.offer

import com.renvalio.menu.network.model.OfferNotification
import app.basket.display.Offer
import app.basket.display.OfferMessage
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.menu.offers.OfferNameResolver
import offer.notification.OfferMessageRouter
import app.offers.OfferNotificationData

/**
 * Same constructor order as ItemOfferStateFactory: resolver first, router second.
 */
class VariationOfferStateFactory(
    private val freeItemDataResolver: OfferNameResolver,
    private val executeForOfferType: OfferMessageRouter,
) {

    /**
     * Arguments reach the router by name, so each lambda binds to the matching router parameter
     * regardless of order. freeItemDiscounted is typed as the base Offer, so its default can
     * return NoOffer while a caller may still supply any Offer. That default ignores every
     * captured argument.
     */
    fun createState(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        onlyAFewVariationsAreQualified: Boolean = false,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String? = null,
        freeItemDiscounted: () -> Offer = {
            buildFreeItemDiscounted()
        },
        freeItemQualifying: () -> Offer.FreeItem = {
            buildFreeItemQualifying(
                offerNotificationData,
                offerNotification,
                variations,
                domainItems,
                selectedCategoryId,
                onlyAFewVariationsAreQualified,
            )
        },
        bogof: () -> Offer.Bogof = {
            buildBogof(offerNotificationData)
        },
        itemLevelDiscountWithValueOff: (discountAmount: Int) -> Offer.DiscountOffer.ValueOffOffer = { discountAmount ->
            buildItemValueOff(offerNotificationData, onlyAFewVariationsAreQualified, discountAmount)
        },
        itemLevelDiscountWithPercentOff: (discountPercentage: Int) -> Offer.DiscountOffer.PercentOffOffer = { discountPercentage ->
            buildItemPercentOff(offerNotificationData, onlyAFewVariationsAreQualified, discountPercentage)
        },
        none: () -> Offer.NoOffer = {
            buildNone()
        }
    ): OfferMessage = executeForOfferType.resolveOfferMessage(
        offerNotificationData = offerNotificationData,
        freeItemDiscounted = freeItemDiscounted,
        freeItemQualifying = freeItemQualifying,
        bogof = bogof,
        itemLevelDiscountWithValueOff = itemLevelDiscountWithValueOff,
        itemLevelDiscountWithPercentOff = itemLevelDiscountWithPercentOff,
        none = none,
    )

    /**
     * Discounted free items produce no offer at variation level, so this branch never calls the
     * resolver.
     */
    private fun buildFreeItemDiscounted() = Offer.NoOffer

    /**
     * The only builder in this class that reaches OfferNameResolver, and so the only one that
     * needs the lookup inputs captured by createState.
     */
    private fun buildFreeItemQualifying(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String?,
        onlyAFewVariationsAreQualified: Boolean,
    ): Offer.FreeItem {
        // The qualifying case resolves with fallbackDiscount 0, the same as the qualifying builders
        // in the other factories.
        val offerNameResult = freeItemDataResolver.resolve(
            offerNotificationData = offerNotificationData,
            offerNotification = offerNotification,
            variations = variations,
            domainItems = domainItems,
            selectedCategoryId = selectedCategoryId,
            fallbackDiscount = 0,
        )
        // The name and explicitDiscount come from the single resolver result. The cap, exclusivity
        // and offerId come from the notification data, and the flag comes from createState.
        return Offer.FreeItem(
            discountedItemName = offerNameResult.name,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = offerNotificationData.isExclusive,
            offerId = offerNotificationData.offerId,
            explicitDiscount = offerNameResult.discountPercentage
        )
    }

    /**
     * Takes no variation flag, so onlyAFewVariationsAreQualified from createState is not recorded
     * for BOGOF. No offerId is set either.
     */
    private fun buildBogof(
        offerNotificationData: OfferNotificationData,
    ) = Offer.Bogof(
        maxRedemptions = offerNotificationData.maximumRedemptions,
        isExclusiveOffer = offerNotificationData.isExclusive,
    )

    /**
     * Both discount builders read offerMenuItem.id. Offer data without an offerMenuItem
     * cannot build these branches.
     */
    private fun buildItemValueOff(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
        discountAmount: Int,
    ) = Offer.DiscountOffer.ValueOffOffer(
        discountAmount = discountAmount,
        id = offerNotificationData.offerMenuItem.id,
        offerId = offerNotificationData.offerId,
        maxRedemptions = offerNotificationData.maximumRedemptions,
        isExclusiveOffer = offerNotificationData.isExclusive,
        onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
    )

    /**
     * Mirrors buildItemValueOff, with the router-supplied percentage in place of an amount. No
     * range check applies, so the percentage is stored as given.
     */
    private fun buildItemPercentOff(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
        discountPercentage: Int,
    ) = Offer.DiscountOffer.PercentOffOffer(
        discountPercentage = discountPercentage,
        id = offerNotificationData.offerMenuItem.id,
        offerId = offerNotificationData.offerId,
        maxRedemptions = offerNotificationData.maximumRedemptions,
        isExclusiveOffer = offerNotificationData.isExclusive,
        onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
    )

    /**
     * Returns the same NoOffer value as buildFreeItemDiscounted, so the none branch and the
     * discounted free-item branch yield identical results.
     */
    private fun buildNone() = Offer.NoOffer
}
