package com.renvalio.menu.viewmodel

import com.renvalio.basketapi.repository.BasketError

/**
 * Forwards each basket error unchanged to basketErrorHandler. Called with one argument it uses the
 * handler's default for its second parameter; with two, the error and then the flag are passed in
 * that order.
 */
internal class BasketErrorHandlerReference(
    private val receiver: MenuViewModel,
) : (BasketError) -> Unit, (BasketError, Boolean) -> Unit {
    override operator fun invoke(basketError: BasketError): Unit = receiver.basketErrorHandler(basketError)

    override operator fun invoke(p1: BasketError, p2: Boolean) {
        receiver.basketErrorHandler(p1, p2)
    }
}
