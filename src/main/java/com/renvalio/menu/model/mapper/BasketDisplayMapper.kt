/*
 * Builds one DispatcherData from the menu data, the basket as displayed, a referral-campaign flag
 * and an optional MenuOverride, in a single expression with no stored state. Basket id, totals,
 * delivery charge and scheduled time come from the display basket, while restaurant identity,
 * location, SEO name, storefront type and menu version come from the menu. The minimum order value
 * is read from the override through MenuOverrideMapper and becomes 0.0 when that yields null.
 * hasRestrictedItems is true if any basket line is age restricted.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayBasket
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.menu.MenuOverride
import app.order.fulfillment.FulfillmentType
import checkout.dispatch.DispatcherData
import menuoverride.MenuOverrideMapper

/**
 * Mapper responsible for converting the displayed basket and menu data to [DispatcherData].
 */
class BasketDisplayMapper {
    /**
     * restaurantId.toLong() throws NumberFormatException if the id is not numeric.
     * basketItemCount sums item quantities rather than counting lines. A null logo URL
     * becomes an empty string.
     */
    fun mapBasketDisplay(
        menuData: DomainMenu,
        displayBasket: DisplayBasket,
        hasMenuOpenedFromReferralCampaign: Boolean,
        menuOverride: MenuOverride?,
    ): DispatcherData =
        DispatcherData(
            basketId = displayBasket.basketId,
            basketTotal = displayBasket.summary.total,
            basketSubTotal = displayBasket.summary.subTotal,
            basketItemCount = displayBasket.basketItems.sumOf { it.quantity },
            serviceType = mapServiceType(serviceType = displayBasket.serviceType),
            deliveryCharge = displayBasket.summary.deliveryCharge,
            restaurantPostcode = menuData.restaurantLocation.postcode,
            restaurantCity = menuData.restaurantLocation.city,
            restaurantAddress = menuData.restaurantLocation.address,
            restaurantPhoneNumber = menuData.restaurantPhoneNumber,
            restaurantId = menuData.restaurantId,
            restaurantName = menuData.restaurantName,
            restaurantIconUrl = menuData.logoUrl.orEmpty(),
            restaurantSeoName = menuData.restaurantSeoName,
            basketRestaurantId = menuData.restaurantId.toLong(),
            menuId = menuData.menuGroupId,
            hasMenuOpenedFromReferralCampaign = hasMenuOpenedFromReferralCampaign,
            storeFrontType = menuData.storeFrontType,
            menuVersion = menuData.menuVersion,
            minimumOrderValue = MenuOverrideMapper.getMinimumOrderValue(menuOverride) ?: 0.0,
            hasRestrictedItems = displayBasket.basketItems.any { it.isAgeRestricted },
            preSelectedFulfillmentTime = displayBasket.scheduledDateTime,
        )

    /**
     * This is an exhaustive when with no else branch, so a new FulfilmentMethod constant stops it
     * compiling until it is given a FulfillmentType. Each of the three values maps to the constant
     * of the same name.
     */
    private fun mapServiceType(serviceType: FulfilmentMethod): FulfillmentType =
        when (serviceType) {
            FulfilmentMethod.DELIVERY -> FulfillmentType.DELIVERY
            FulfilmentMethod.COLLECTION -> FulfillmentType.COLLECTION
            FulfilmentMethod.DINE_IN -> FulfillmentType.DINE_IN
        }
}
