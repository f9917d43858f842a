package com.renvalio.menu.viewmodel

import event.UiEvent

internal class DispatchUiEventAdapter(private val viewModel: MenuViewModel) {
    /**
     * Forwards the event to the view model unchanged.
     */
    operator fun invoke(uiEvent: UiEvent) {
        viewModel.dispatchUiEvent(uiEvent)
    }
}
