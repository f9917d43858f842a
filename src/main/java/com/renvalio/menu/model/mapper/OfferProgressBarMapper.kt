/*
 * Decides which offer progress bar, if any, the menu shows for a basket. The public entry point
 * rejects unusable input, then picks between the percent-discount and free-item mappers passed in
 * at construction. Each finder returns the position of its offer type in the notification list, or
 * -1 when the basket holds no matching offer. When both offers qualify, the order of those
 * positions decides which bar wins.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Basket
import app.order.GroupingMode
import businesstype.BusinessType
import businesstype.isRestaurant
import discount.DiscountType
import app.basket.display.ProgressBarState
import app.domain.CategoryItem
import app.menu.OfferNotifications

class OfferProgressBarMapper internal constructor(
    private val percentDiscountMapper: MapPercentDiscountOfferProgressBarState,
    private val freeItemMapper: MapFreeItemOfferProgressBarState,
) {
    /**
     * Returns the index of the first FREE_ITEM notification when the basket carries a FREE_ITEM
     * category offer or prompt offer, or when an item discount detail has that notification's
     * offerId; otherwise returns -1.
     */
    private fun findFreeItemOfferIndex(
        offerNotifications: OfferNotifications,
        basket: Basket,
    ) : Int {
        val offerNotification = offerNotifications.offerNotifications.firstOrNull { it.offerType == DiscountType.FREE_ITEM.title }
        val basketPrompts = basket.norsaRix.prompts
        val categoryOffer = basket.norsaRix.categoryOffers.any { it.discountType == DiscountType.FREE_ITEM.title }
        val basketOffer = basketPrompts?.offers?.orEmpty()?.any { it.discountType == DiscountType.FREE_ITEM.title } ?: false

        return if(categoryOffer || basketOffer) {
            offerNotifications.offerNotifications.indexOfFirst { it.offerType == DiscountType.FREE_ITEM.title }
        } else {
            if (basketPrompts?.itemDiscountDetails?.orEmpty()?.any { it.offerId == offerNotification?.offerId } == true) {
                offerNotifications.offerNotifications
                    .indexOfFirst { it.offerType == DiscountType.FREE_ITEM.title }
            } else {
                -1
            }
        }
    }

    /**
     * Looks only at the basket's restaurant offers: a PERCENT one makes the index of the first
     * PERCENT notification the result, and otherwise the result is -1.
     */
    private fun findPercentOfferIndex(offerNotifications: OfferNotifications, basket: Basket): Int {
        val restaurantOffer = basket.norsaRix.restaurantOffers.any { it.offerType == DiscountType.PERCENT.title }
        return if (restaurantOffer) offerNotifications.offerNotifications.indexOfFirst { it.offerType == DiscountType.PERCENT.title } else -1
    }

    suspend fun mapOfferProgressBarState(
        basket: Basket?,
        offerNotifications: OfferNotifications?,
        storeFrontType: BusinessType?,
        isBasketActive: Boolean?,
        freeItemRewards: List<CategoryItem>?
    ): ProgressBarState? {
        val isGroupingModeGroup = basket?.basketMode == GroupingMode.GROUP
        // Because && binds tighter than ||, the active-basket flag rejects only when the basket is
        // also null; a null or false flag with no basket passes through here and yields null
        // further on.
        return if (
            storeFrontType == null
                    || isGroupingModeGroup
                    || isBasketActive == true && basket == null
                    || offerNotifications == null
        ) {
            null
        } else {
            selectOfferProgressBarState(storeFrontType, offerNotifications, basket, freeItemRewards)
        }
    }

    private suspend fun selectOfferProgressBarState(
        storeFrontType: BusinessType,
        offerNotifications: OfferNotifications,
        basket: Basket?,
        freeItemRewards: List<CategoryItem>?
    ): ProgressBarState? {
        return if(offerNotifications.offerNotifications.isNotEmpty() && basket != null)  {
            val freeItemIndex = findFreeItemOfferIndex(offerNotifications, basket)
            val percentOfferIndex = findPercentOfferIndex(offerNotifications, basket)

            // Example: free item at index 0 and percent at index 2 picks the free-item bar for a
            // restaurant and the percent bar otherwise; when both are -1, every branch fails and
            // the result is null.
            return when {
                freeItemIndex >= 0 && percentOfferIndex == -1 -> freeItemMapper(offerNotifications, basket, freeItemRewards.orEmpty())
                percentOfferIndex >= 0 && freeItemIndex == -1 -> percentDiscountMapper(basket)
                percentOfferIndex < freeItemIndex -> percentDiscountMapper(basket)
                // Only restaurants show the free-item bar when that offer is listed first
                freeItemIndex < percentOfferIndex -> {
                    if (storeFrontType.isRestaurant()) {
                        freeItemMapper(offerNotifications, basket, freeItemRewards.orEmpty())
                    } else {
                        percentDiscountMapper(basket)
                    }
                }
                else -> null
            }
        } else {
            null
        }
    }
}
