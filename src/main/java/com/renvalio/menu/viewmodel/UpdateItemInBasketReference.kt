/*
 * Adapts MenuViewModel.updateItemInBasket into an eight-argument function value, so callers can
 * request an item update without a view model reference.
 */
package com.renvalio.menu.viewmodel

import app.domain.BasketItem
import app.tracking.menu.ItemAction
import app.basket.events.CustomizationAnalyticsInfo

internal class UpdateItemInBasketReference(private val receiver: MenuViewModel) : Function8<BasketItem, String, String, Boolean, Boolean, ItemAction, Boolean, CustomizationAnalyticsInfo?, Unit> {
    override fun invoke(
        p1: BasketItem,
        p2: String,
        p3: String,
        p4: Boolean,
        p5: Boolean,
        p6: ItemAction,
        p7: Boolean,
        p8: CustomizationAnalyticsInfo?,
    ) {
        // Arguments keep their incoming order. The two Strings and the three Booleans share types,
        // so swapping them would still compile but change the meaning.
        receiver.updateItemInBasket(
            p1,
            p2,
            p3,
            p4,
            p5,
            p6,
            p7,
            p8
        )
    }
}
