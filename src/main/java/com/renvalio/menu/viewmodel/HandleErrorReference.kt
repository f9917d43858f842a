/*
 * Forwards each display error to the wrapped BasketErrorView's handleError, packaged as a
 * one-argument function value.
 */
package com.renvalio.menu.viewmodel

import app.menu.mediator.BasketErrorView
import app.basket.display.UiEvent as DisplayError

internal class HandleErrorReference(private val receiver: BasketErrorView) : Function1<DisplayError, Unit> {
    override fun invoke(p1: DisplayError) {
        receiver.handleError(p1)
    }
}
