package com.renvalio.menu.viewmodel

import com.renvalio.basketapi.repository.BasketError
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Two arguments, the error and then the flag, are passed in that order to basketErrorHandler on
 * the bound MenuViewModel.
 */
internal class BasketErrorHandlerReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        2, receiver, MenuViewModel::class.java, "basketErrorHandler", "basketErrorHandler(Lcom/renvalio/basketapi/repository/BasketError;Z)V", 0
    ), Function2<BasketError, Boolean, Unit> {
    override fun invoke(p1: BasketError, p2: Boolean) {
        (this.receiver as MenuViewModel).basketErrorHandler(p1, p2)
    }
}
