/*
 * Wraps a MenuViewModel as a five-argument function object for use as an add-to-basket callback.
 * Each call passes the items, basket item ids, map keys, origin tracking action and optional
 * customization info unchanged, in the same order, to executeAddItemsToBasket.
 */
package com.renvalio.menu.viewmodel

import app.tracking.menu.ItemAction
import app.basket.events.CustomizationAnalyticsInfo
import app.domain.BasketItem

internal class AddItemsToBasketReference(private val receiver: MenuViewModel) :
    (List<BasketItem>, List<String>, List<String>, ItemAction, CustomizationAnalyticsInfo?) -> Unit {
    override operator fun invoke(
        items: List<BasketItem>,
        basketItemIds: List<String>,
        mapKeys: List<String>,
        basketActionOriginTracking: ItemAction,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?,
    ): Unit = receiver.executeAddItemsToBasket(
        items,
        basketItemIds,
        mapKeys,
        basketActionOriginTracking,
        customizationAnalyticsInfo,
    )
}
