/*
 * Routes each BasketEvent to MenuViewModel.dispatchUiEvent through a one-argument function value.
 */
package com.renvalio.menu.viewmodel

import app.basket.event.BasketEvent

internal class UiEventReference(private val receiver: MenuViewModel) : Function1<BasketEvent, Unit> {
    override fun invoke(p1: BasketEvent) {
        receiver.dispatchUiEvent(p1)
    }
}
