/*
 * Adapts MenuViewModel.basketErrorHandler into a function value of BasketError, so error handling
 * can be passed on as a lambda.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.basketapi.repository.BasketError

internal class BasketErrorFunction(val viewModel: MenuViewModel) : (BasketError) -> Unit {

    // The second parameter of basketErrorHandler keeps its default value.
    override fun invoke(rejectReason: BasketError) {
        viewModel.basketErrorHandler(rejectReason)
    }

    /**
     * This overload is not part of the function type and passes tealiumEvent through.
     */
    operator fun invoke(it: BasketError, tealiumEvent: Boolean) {
        with(viewModel) {
            basketErrorHandler(it, tealiumEvent)
        }
    }
}
