/*
 * Turns the view model into an event callback, so each invoked event goes straight to
 * dispatchUiEvent.
 */
package com.renvalio.menu.productinfo.ui.composable

import com.renvalio.menu.productinfo.viewmodel.ProductInfoViewModel
import ui.ProductInfoEvent as ProductInfoUiEvent

// Forwards UI events to the view model.
private class ProductInfoUiEventReference(
    private val receiver: ProductInfoViewModel
) : (ProductInfoUiEvent) -> Unit {
    override fun invoke(p1: ProductInfoUiEvent) {
        receiver.dispatchUiEvent(p1)
    }
}
