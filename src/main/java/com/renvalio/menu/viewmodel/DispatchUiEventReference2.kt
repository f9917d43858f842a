/*
 * Adapts MenuViewModel.dispatchUiEvent into a one-argument function that passes each BasketEvent
 * through unchanged.
 */
package com.renvalio.menu.viewmodel

import app.basket.event.BasketEvent

internal class DispatchUiEventReference2(private val receiver: MenuViewModel) : (BasketEvent) -> Unit {
    override operator fun invoke(event: BasketEvent): Unit = receiver.dispatchUiEvent(event)
}
