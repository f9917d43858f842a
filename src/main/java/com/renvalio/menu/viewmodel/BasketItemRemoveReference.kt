package com.renvalio.menu.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl
import app.basket.events.BasketItemRemoveEvent

/**
 * Arity-1 reference: every invoke passes the remove event to the bound MenuViewModel's
 * dispatchBasketItemRemoveItem.
 */
internal class BasketItemRemoveReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        1, receiver, MenuViewModel::class.java, "dispatchBasketItemRemoveItem", "dispatchBasketItemRemoveItem(Lcom/renvalio/menu/ui/event/BasketItemRemoveEvent;)V", 0
    ), Function1<BasketItemRemoveEvent, Unit> {
    override fun invoke(p1: BasketItemRemoveEvent) {
        (this.receiver as MenuViewModel).dispatchBasketItemRemoveItem(p1)
    }
}
