/*
 * Adapts MenuViewModel.dispatchBasketItemRemoveItem into a one-argument function value that takes
 * a BasketItemRemoveEvent.
 */
package com.renvalio.menu.viewmodel

import app.basket.events.BasketItemRemoveEvent

internal class BasketItemRemoveReference(private val receiver: MenuViewModel) : Function1<BasketItemRemoveEvent, Unit> {
    override fun invoke(p1: BasketItemRemoveEvent) {
        receiver.dispatchBasketItemRemoveItem(p1)
    }
}
