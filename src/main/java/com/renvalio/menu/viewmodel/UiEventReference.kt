package com.renvalio.menu.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl
import app.basket.display.UiEvent

/**
 * Arity-1 reference; invoke passes each UiEvent straight to the bound MenuViewModel's
 * dispatchUiEvent.
 */
internal class UiEventReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        1, receiver, MenuViewModel::class.java, "dispatchUiEvent", "dispatchUiEvent(Lcom/renvalio/menu/ui/event/UiEvent;)V", 0
    ), Function1<UiEvent, Unit> {
    override fun invoke(p1: UiEvent) {
        (this.receiver as MenuViewModel).dispatchUiEvent(p1)
    }
}
