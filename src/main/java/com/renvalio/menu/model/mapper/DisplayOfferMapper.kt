/*
 * Builds the DisplayOffers for a menu from backend offer notifications, the menu override's
 * delivery fee bands and subscription data. map is the entry point. For dine-in it returns
 * nothing. Otherwise it turns notifications that have a description into BuiltOnBackendOffer
 * entries and appends at most one free-delivery offer. It then hands the WeldeTor offer to
 * weldeTorOfferMapper. Each backend offer's clickability combines one feature check for the whole
 * list with that offer's own qualifying-item test.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayOffers
import app.basket.display.Offer4
import app.domain.FulfilmentMethod
import app.features.ClickableOfferPillsFeature
import app.menu.DeliveryBand
import app.menu.DeliveryFees
import app.menu.MenuOverride
import app.menu.OfferNotifications
import com.privomex.tellenia.api.network.WeldeTorRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.WeldeTorStatus
import com.renvalio.menu.network.model.OfferNotification
import discount.DiscountType
import offers.hasPartnerBriteNex

class DisplayOfferMapper(
    private val weldeTorOfferMapper: WeldeTorOfferMapper,
    private val clickableOfferPillsEnabledFeature: ClickableOfferPillsFeature,
) {

    /**
     * Returns false without asking the feature when the list is empty or when no notification has
     * a qualifying item. Otherwise the first qualifying notification ends the loop and the
     * feature's answer is returned, so the feature is queried at most once per call.
     */
    private suspend fun isClickableOfferEnabled(offerNotifications: List<OfferNotification>): Boolean {
        offerNotifications.forEach {
            if (it.hasQualifyingItem()) {
                return clickableOfferPillsEnabledFeature.isFeatureEnabledSafe()
            }
        }
        return false
    }

    private fun DeliveryBand.isFreeDelivery() = fee == 0

    /**
     * Matches the offerType string against DiscountType titles. FREE_ITEM needs a menu item with
     * role QualifyingItem, while ITEM_LEVEL_DISCOUNT, BOGOF and BOGOF_MIX_MATCH need one with role
     * DiscountedItem. Any other type, or no matching item, gives false.
     */
    private fun OfferNotification.hasQualifyingItem(): Boolean {
        return when (offerType) {
            DiscountType.FREE_ITEM.title -> offerMenuItems.any { it.roleType == "QualifyingItem" }
            DiscountType.ITEM_LEVEL_DISCOUNT.title -> offerMenuItems.any { it.roleType == "DiscountedItem" }
            DiscountType.BOGOF.title -> offerMenuItems.any { it.roleType == "DiscountedItem" }
            DiscountType.BOGOF_MIX_MATCH.title -> offerMenuItems.any { it.roleType == "DiscountedItem" }
            else -> false
        }
    }

    private fun List<DeliveryBand>.hasSingleBand(): Boolean {
        return size == 1
    }

    /**
     * Amounts are divided by 100, so a zero-fee band with minimumAmount 1500 gives an offer whose
     * minimum is 15.0; a band with a nonzero fee gives null.
     */
    private fun DeliveryBand.toDeliveryOffer(): Offer4? {
        return when {
            isFreeDelivery() -> Offer4.FreeDeliveryOffer(null, null, this.minimumAmount / 100.0, "freeDelivery", false, false)
            else -> null
        }
    }

    /**
     * Stamp card notifications are left to weldeTorOfferMapper. Blank descriptions are dropped,
     * so the empty-string fallback below never applies.
     */
    private suspend fun mapOffersBuiltOnBackend(offerNotifications: List<OfferNotification>): List<Offer4> {
        // Clickability is judged over the already filtered list, so a qualifying notification that
        // is WeldeTor-typed or has a blank description cannot switch it on for the others.
        return offerNotifications
            .filterNot { it.offerType == "WeldeTor" }
            .filter { !it.description.isNullOrBlank() }
            .let { filteredNotifications ->
                val isClickableOfferEnabled =
                    isClickableOfferEnabled(filteredNotifications)
                filteredNotifications.map {
                    Offer4.BuiltOnBackendOffer(
                        offerId = it.offerId,
                        title = it.title,
                        description = it.description ?: "",
                        offerType = it.offerType,
                        isExclusiveOffer = it.benefits.hasPartnerBriteNex(),
                        isClickable = isClickableOfferEnabled && it.hasQualifyingItem(),
                    )
                }
            }
    }

    private fun mapDeliveryFees(deliveryFees: DeliveryFees?): List<Offer4> {
        return deliveryFees?.let { fees ->
            if (fees.bands.hasSingleBand()) {
                // A lone band produces no delivery offer even when its fee is zero, so bands [0]
                // give an empty list, as does a null DeliveryFees.
                emptyList()
            } else {
                // Only zero-fee bands become offers, and only the first after sorting is kept. For
                // fees [250, 0] that gives the one offer.
                fees.bands
                    .mapNotNull { it.toDeliveryOffer() }
                    .sortedBy { sortPriority(it) }
                    .take(1)
            }
        } ?: emptyList()
    }

    private fun emptyResult() = DisplayOffers(
        offers = emptyList(),
        displayWeldeTorOffer = null,
    )

    internal suspend fun map(
        offerNotifications: OfferNotifications?,
        weldeTorSubscriptionInfo: WeldeTorRestaurantSubscriptionInfo?,
        weldeTorStatus: WeldeTorStatus?,
        telleNiaEarnMoneyOffCta: Boolean,
        menuOverride: MenuOverride?,
        serviceType: FulfilmentMethod?,
    ): DisplayOffers {
        val isServiceTypeDineIn = serviceType == FulfilmentMethod.DINE_IN
        // Dine-in returns before any mapping, so weldeTorOfferMapper is not called.
        if (isServiceTypeDineIn) return emptyResult()

        val offerNotificationsDisplay =
            offerNotifications?.let {
                mapOffersBuiltOnBackend(it.offerNotifications)
            } ?: emptyList()

        // Backend offers come first, followed by any delivery offer. The WeldeTor mapper receives
        // the unfiltered notification list, including the WeldeTor-typed entries dropped above, or
        // null when there are no notifications.
        return DisplayOffers(
            offers = offerNotificationsDisplay + mapDeliveryFees(menuOverride?.deliveryFees),
            displayWeldeTorOffer = weldeTorOfferMapper.mapWeldeTorOffer(
                offerNotifications = offerNotifications?.offerNotifications,
                subscriptionInfo = weldeTorSubscriptionInfo,
                weldeTorStatus = weldeTorStatus,
                earnMoneyOffCta = telleNiaEarnMoneyOffCta,
            ),
        )
    }

    /**
     * Ranks FreeDeliveryOffer ahead of any other Offer4 under an ascending sort.
     */
    private fun sortPriority(offer: Offer4): Int =
        if (offer is Offer4.FreeDeliveryOffer) 0 else 1
}
