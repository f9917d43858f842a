package com.renvalio.menu.viewmodel

import com.renvalio.basketapi.repository.BasketError

internal class BasketErrorFunction(private val viewModel: MenuViewModel) {
    /**
     * Passes the error and tracking flag through unchanged.
     */
    operator fun invoke(it: BasketError, tealiumEvent: Boolean) {
        with(viewModel) {
            basketErrorHandler(it, tealiumEvent)
        }
    }
}
