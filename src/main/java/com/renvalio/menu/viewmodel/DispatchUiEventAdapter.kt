/*
 * Wraps MenuViewModel.dispatchUiEvent so a BasketEvent can be handed on as a callable object.
 */
package com.renvalio.menu.viewmodel

import app.basket.event.BasketEvent

internal class DispatchUiEventAdapter(private val viewModel: MenuViewModel) {
    operator fun invoke(uiEvent: BasketEvent) {
        viewModel.dispatchUiEvent(uiEvent)
    }
}
