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
     * restaurantId.toLong() throws NumberFormatException if the id is not numeric. taxRate is
     * always 0.0. totalQuantity sums item quantities rather than counting lines. A null logo URL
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
            total = displayBasket.summary.totalPrice,
            subTotal = displayBasket.summary.subtotal,
            totalQuantity = displayBasket.basketItems.sumOf { it.quantity },
            serviceFee = displayBasket.summary.serviceFee,
            serviceType = mapServiceType(serviceType = displayBasket.serviceType),
            deliveryFee = displayBasket.summary.deliveryFee,
            restaurantLat = menuData.restaurantLocation.latitude,
            restaurantLon = menuData.restaurantLocation.longitude,
            restaurantAddress = menuData.restaurantLocation.address,
            restaurantPhoneNumber = menuData.restaurantPhoneNumber,
            restaurantId = menuData.restaurantId,
            restaurantName = menuData.restaurantName,
            restaurantImageUrl = menuData.logoUrl.orEmpty(),
            restaurantSeoName = menuData.restaurantSeoName,
            businessId = menuData.restaurantId.toLong(),
            menuId = menuData.menuGroupId,
            taxRate = 0.0,
            openedFromCampaign = hasMenuOpenedFromReferralCampaign,
            storeFrontType = menuData.storeFrontType,
            menuVersion = menuData.menuVersion,
            minimumOrderValue = MenuOverrideMapper.getMinimumOrderValue(menuOverride),
            basketContainsAgeRestrictedItem = displayBasket.basketItems.any { it.isAgeRestricted },
            scheduledDateTime = displayBasket.scheduledDateTime,
        )

    /**
     * This when has no else branch, so a new FulfilmentMethod value stops compilation until it is
     * mapped here.
     */
    private fun mapServiceType(serviceType: FulfilmentMethod): FulfillmentType =
        when (serviceType) {
            FulfilmentMethod.DELIVERY -> FulfillmentType.DELIVERY
            FulfilmentMethod.COLLECTION -> FulfillmentType.COLLECTION
            FulfilmentMethod.DINE_IN -> FulfillmentType.DINE_IN
        }
}
