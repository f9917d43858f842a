/*
 * Wraps the view model as a plain (ProductInfoEvent) -> Unit function, so callers can emit events
 * without holding the view model.
 */
package com.renvalio.menu.productinfo.ui.composable

import com.renvalio.menu.productinfo.viewmodel.ProductInfoViewModel
import ui.ProductInfoEvent as ProductInfoUiEvent

// Forwards UI events to the view model.
private class ProductInfoEventReference(
    private val receiver: ProductInfoViewModel
) : (ProductInfoUiEvent) -> Unit {
    override fun invoke(p1: ProductInfoUiEvent) {
        receiver.dispatchUiEvent(p1)
    }
}
