package com.renvalio.menu.viewmodel

import app.basket.display.UiEvent

/**
 * Arity-1 reference; invoke passes each UiEvent straight to the bound MenuViewModel's
 * dispatchUiEvent.
 */
internal class UiEventReference(private val receiver: MenuViewModel) : Function1<UiEvent, Unit> {
    override fun invoke(p1: UiEvent) {
        receiver.dispatchUiEvent(p1)
    }
}
