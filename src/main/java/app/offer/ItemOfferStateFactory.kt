/*
 * Builds an item-level OfferMessage from one offer notification, using the OfferTypes hierarchy
 * under the alias ItemOffer. As in the basket factory, six branch lambdas go to
 * OfferMessageRouter, which returns the message. Here every builder except buildNone also stamps
 * maxRedemptions and the onlyAFewVariationsAreQualified flag onto its result. The free-item
 * builders go through OfferNameResolver, while the BOGOF and discount builders copy fields
 * directly from OfferNotificationData.
 */
package app.offer

import com.renvalio.menu.network.model.OfferNotification
import app.basket.display.OfferTypes as ItemOffer
import app.basket.display.OfferMessage
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.menu.offers.OfferNameResolver
import offer.notification.OfferMessageRouter
import app.offers.OfferNotificationData

/**
 * The constructor takes the resolver first and the router second, the reverse of
 * FreeItemOfferStateFactory, so positional construction must follow this order.
 */
class ItemOfferStateFactory(
    private val freeItemDataResolver: OfferNameResolver,
    private val executeForOfferType: OfferMessageRouter,
) {

    /**
     * onlyAFewVariationsAreQualified defaults to false and comes before variations, so a caller
     * that skips it must name the later arguments. Its value is captured by every default lambda
     * except none. The lambdas are passed unevaluated, so the resolver is called only if the
     * router invokes a free-item branch. Overriding a lambda replaces that branch completely,
     * including the flag and the maxRedemptions value it would have set.
     */
    fun createState(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        onlyAFewVariationsAreQualified: Boolean = false,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String? = null,
        freeItemDiscounted: () -> ItemOffer.FreeItem = {
            buildFreeItemDiscounted(
                offerNotificationData,
                offerNotification,
                variations,
                domainItems,
                selectedCategoryId,
                onlyAFewVariationsAreQualified,
            )
        },
        freeItemQualifying: () -> ItemOffer.FreeItem = {
            buildFreeItemQualifying(
                offerNotificationData,
                offerNotification,
                variations,
                domainItems,
                selectedCategoryId,
                onlyAFewVariationsAreQualified,
            )
        },
        bogof: () -> ItemOffer.Bogof = {
            buildBogof(offerNotificationData, onlyAFewVariationsAreQualified)
        },
        itemLevelDiscountWithValueOff: (discountAmount: Int) -> ItemOffer.Discount.ValueOff = { discountAmount ->
            buildItemValueOff(offerNotificationData, onlyAFewVariationsAreQualified, discountAmount)
        },
        itemLevelDiscountWithPercentOff: (discountPercentage: Int) -> ItemOffer.Discount.PercentOff = { discountPercentage ->
            buildItemPercentOff(offerNotificationData, onlyAFewVariationsAreQualified, discountPercentage)
        },
        none: () -> ItemOffer.NoOffer = {
            buildNone()
        }
    ): OfferMessage = executeForOfferType.resolveOfferMessage(
        offerNotificationData,
        freeItemDiscounted,
        freeItemQualifying,
        bogof,
        itemLevelDiscountWithValueOff,
        itemLevelDiscountWithPercentOff,
        none,
    )

    /**
     * Unlike the basket-level version, the FreeItem built here also records maxRedemptions and the
     * partial-variation flag passed into createState.
     */
    private fun buildFreeItemDiscounted(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String?,
        onlyAFewVariationsAreQualified: Boolean,
    ): ItemOffer.FreeItem {
        // Same as the qualifying builder except that fallbackDiscount is 100 here and 0 there. The
        // resolver returns both the name and the discountPercentage.
        val offerNameResult = freeItemDataResolver.resolve(
            offerNotificationData = offerNotificationData,
            offerNotification = offerNotification,
            variations = variations,
            domainItems = domainItems,
            selectedCategoryId = selectedCategoryId,
            fallbackDiscount = 100,
        )
        // maxRedemptions takes maximumRedemptions as given.
        return ItemOffer.FreeItem(
            discountedItemName = offerNameResult.name,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = offerNotificationData.isExclusive,
            offerId = offerNotificationData.offerId,
            explicitDiscount = offerNameResult.discountPercentage,
        )
    }

    /**
     * Qualifying counterpart that feeds the resolver the same lookup inputs as the discounted
     * builder.
     */
    private fun buildFreeItemQualifying(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String?,
        onlyAFewVariationsAreQualified: Boolean,
    ): ItemOffer.FreeItem {
        val offerNameResult = freeItemDataResolver.resolve(
            offerNotificationData = offerNotificationData,
            offerNotification = offerNotification,
            variations = variations,
            domainItems = domainItems,
            selectedCategoryId = selectedCategoryId,
            fallbackDiscount = 0,
        )
        // discountedItemName and explicitDiscount both come from the one resolver result. The
        // remaining fields are read from offerNotificationData or the flag captured by
        // createState.
        return ItemOffer.FreeItem(
            discountedItemName = offerNameResult.name,
            maxRedemptions = offerNotificationData.maximumRedemptions,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = offerNotificationData.isExclusive,
            offerId = offerNotificationData.offerId,
            explicitDiscount = offerNameResult.discountPercentage,
        )
    }

    /**
     * Unlike the basket factory's BOGOF, exclusivity here is read from the notification data, and
     * the redemption cap and variation flag are carried along. No offerId is set.
     */
    private fun buildBogof(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
    ) = ItemOffer.Bogof(
        maxRedemptions = offerNotificationData.maximumRedemptions,
        onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
        isExclusiveOffer = offerNotificationData.isExclusive,
    )

    /**
     * The amount arrives from the router's call to the lambda, not from offerNotificationData.
     * Every other field is copied directly.
     */
    private fun buildItemValueOff(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
        discountAmount: Int,
    ) = ItemOffer.Discount.ValueOff(
        discountAmount = discountAmount,
        offerId = offerNotificationData.offerId,
        onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
        maxRedemptions = offerNotificationData.maximumRedemptions,
        isExclusiveOffer = offerNotificationData.isExclusive,
    )

    /**
     * Same shape as buildItemValueOff, but with a percentage. No bounds are applied, so a value
     * above 100 is stored as given.
     */
    private fun buildItemPercentOff(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
        discountPercentage: Int,
    ) = ItemOffer.Discount.PercentOff(
        discountPercentage = discountPercentage,
        offerId = offerNotificationData.offerId,
        onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
        maxRedemptions = offerNotificationData.maximumRedemptions,
        isExclusiveOffer = offerNotificationData.isExclusive,
    )

    /**
     * Takes no inputs, so the flag and cap captured by createState are not recorded for this
     * branch.
     */
    private fun buildNone() = ItemOffer.NoOffer
}
