package com.renvalio.menu.model.mapper

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayDeliveryInfo
import app.basket.display.DisplayMenuOverride
import app.basket.display.DisplaySmallOrderFee
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.SmallOrderFee

/**
 * Combines a restaurant's menu override with its domain menu into the single display model the
 * menu screen reads.
 */
@StabilityInferred(parameters = 0)
public class MenuUiMapper2(
    private val tagMapper: TagMapper,
    private val dynamicServiceFeeMapper: ServiceFeeMapper2,
    private val tempOfflineMapper: OfflineServicesMapper,
    private val displayDeliveryInfoTextMapper: DeliveryFeeMapper,
    private val displayPreOrderMapper: LeadTimesMapper,
    private val displayMenuBagFeeMapper: ServiceFeeMapper,
) {
    public fun toMenu(
        menuOverride: MenuOverride,
        domainMenu: DomainMenu,
    ): DisplayMenuOverride {
        return DisplayMenuOverride(
            availableServices = tempOfflineMapper.getAvailableServices(menuOverride),
            averageRestaurantRating = menuOverride.restaurantRating.average,
            restaurantRatingCount = menuOverride.restaurantRating.count,
            tag = tagMapper.selectTopTag(domainMenu.tags, menuOverride.tagDetails),
            deliveryAdjustment = menuOverride.deliveryAdjustment,
            deliveryInfo = mapDeliveryInfo(
                menuOverride = menuOverride,
                domainMenu = domainMenu,
            ),
            dynamicServiceFees = dynamicServiceFeeMapper.mapServiceFees(menuOverride = menuOverride),
            smallOrder = mapSmallOrderFee(smallOrderFee = menuOverride.restaurantFees?.smallOrderFee),
            menuBagFee = displayMenuBagFeeMapper.getServiceFees(menuOverride = menuOverride),
            preOrder = menuOverride.preOrder?.let {
                // Pre-order data is mapped only when the override carries one, so preOrder stays
                // null otherwise.
                displayPreOrderMapper.mapPreOrder(
                    preOrderLeadTimeOverride = it,
                )
            },
            conversationId = menuOverride.conversationId,
        )
    }

    private fun mapDeliveryInfo(
        menuOverride: MenuOverride,
        domainMenu: DomainMenu,
    ): DisplayDeliveryInfo {
        // Fees are mapped once and the same result feeds both the stored fees and the info text,
        // so the two can never disagree.
        val deliveryFees = DeliveryFeesMapper.mapDeliveryFees(
            deliveryFees = menuOverride.deliveryFees,
        )
        return DisplayDeliveryInfo(
            deliveryFees = deliveryFees,
            serviceType = domainMenu.serviceType,
            displayDeliveryInfoText = displayDeliveryInfoTextMapper.toDeliveryInfo(
                deliveryFees = deliveryFees,
                serviceType = domainMenu.serviceType,
            ),
        )
    }

    /**
     * Never returns null: a missing fee still yields a DisplaySmallOrderFee whose amount and text
     * are both null.
     */
    private fun mapSmallOrderFee(
        smallOrderFee: SmallOrderFee?,
    ) = DisplaySmallOrderFee(
        amount = smallOrderFee?.maxAmount,
        smallOrderFeeText = smallOrderFee?.smallOrderFeeText,
    )
}
