/*
 * Assembles a DisplayMenuOverride from a menu override and its domain menu, handing each part to
 * an injected mapper. Most fields come straight from menuOverride. The tag and the delivery info
 * also need domainMenu: the tag uses its tags, and the delivery texts use its service type.
 */
package com.renvalio.menu.model.mapper

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayDeliveryInfo
import app.basket.display.DisplayMenuOverride
import app.basket.display.DisplaySmallOrderFee
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.SmallOrderFee

@StabilityInferred(parameters = 0)
public class MenuUiMapper2(
    private val tagMapper: TagMapper,
    private val dynamicServiceFeeMapper: ServiceFeeMapper2,
    private val tempOfflineMapper: OfflineServicesMapper,
    private val displayDeliveryInfoTextMapper: DeliveryFeeMapper,
    private val displayPreOrderMapper: LeadTimesMapper,
    private val displayMenuBagFeeMapper: ServiceFeeMapper,
) {
    /**
     * restaurantRating is read without a null check, while restaurantFees and preOrder may be
     * null; a missing preOrder leaves the display field null.
     */
    public fun toMenu(
        menuOverride: MenuOverride,
        domainMenu: DomainMenu,
    ): DisplayMenuOverride {
        return DisplayMenuOverride(
            tempOffline = tempOfflineMapper.getAvailableServices(menuOverride),
            ratingAverage = menuOverride.restaurantRating.ratingAverageStars,
            ratingCount = menuOverride.restaurantRating.ratingCount,
            tag = tagMapper.selectTopTag(domainMenu.tags, menuOverride.tagDetails),
            deliveryAdjustment = menuOverride.deliveryAdjustment,
            deliveryInfo = mapDeliveryInfo(
                menuOverride = menuOverride,
                domainMenu = domainMenu,
            ),
            dynamicServiceFee = dynamicServiceFeeMapper.mapServiceFees(menuOverride = menuOverride),
            smallOrderFee = mapSmallOrderFee(smallOrderFee = menuOverride.restaurantFees?.smallOrderFee),
            bagFee = displayMenuBagFeeMapper.getServiceFees(menuOverride = menuOverride),
            preOrder = menuOverride.preOrder?.let {
                displayPreOrderMapper.mapPreOrder(
                    preOrder = it,
                )
            },
            conversationId = menuOverride.conversationId,
        )
    }

    /**
     * The mapped fees are computed once and used both for the stored fees and for the texts, so
     * the two always describe the same values under domainMenu's service type.
     */
    private fun mapDeliveryInfo(
        menuOverride: MenuOverride,
        domainMenu: DomainMenu,
    ): DisplayDeliveryInfo {
        val deliveryFees = mapDeliveryFees(
            deliveryFees = menuOverride.deliveryFees,
        )
        return DisplayDeliveryInfo(
            deliveryFees = deliveryFees,
            serviceType = domainMenu.serviceType,
            deliveryInfoTexts = displayDeliveryInfoTextMapper.toDeliveryInfo(
                deliveryFees = deliveryFees,
                serviceType = domainMenu.serviceType,
            ),
        )
    }

    /**
     * Always returns a DisplaySmallOrderFee; when no small order fee exists, its two fields are
     * null rather than the whole object.
     */
    private fun mapSmallOrderFee(
        smallOrderFee: SmallOrderFee?,
    ) = DisplaySmallOrderFee(
        maxAmount = smallOrderFee?.maxAmount,
        smallOrderFeeText = smallOrderFee?.smallOrderFeeText,
    )
}
