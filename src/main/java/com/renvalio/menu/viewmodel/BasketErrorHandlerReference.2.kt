package com.renvalio.menu.viewmodel

import com.renvalio.basketapi.repository.BasketError

/**
 * Forwards each basket error unchanged to basketErrorHandler.
 */
internal class BasketErrorHandlerReference(private val receiver: MenuViewModel) : (BasketError) -> Unit {
    override operator fun invoke(basketError: BasketError): Unit = receiver.basketErrorHandler(basketError)
}
