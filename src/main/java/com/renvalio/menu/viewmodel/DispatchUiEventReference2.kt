package com.renvalio.menu.viewmodel

import com.renvalio.menu.ui.event.UiEvent

/**
 * Forwards each UiEvent unchanged to dispatchUiEvent.
 */
internal class DispatchUiEventReference2(private val receiver: MenuViewModel) : (UiEvent) -> Unit {
    override operator fun invoke(event: UiEvent): Unit = receiver.dispatchUiEvent(event)
}
