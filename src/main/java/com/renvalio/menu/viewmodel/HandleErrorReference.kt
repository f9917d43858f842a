package com.renvalio.menu.viewmodel

import app.menu.mediator.BasketErrorView
import kotlin.jvm.internal.FunctionReferenceImpl
import menumodel.DisplayError

/**
 * Callable bound to one BasketErrorView; each invoke passes the error to that receiver's
 * handleError.
 */
internal class HandleErrorReference(receiver: BasketErrorView) :
    FunctionReferenceImpl(
        1, receiver, BasketErrorView::class.java, "handleError", "handleError(Lcom/renvalio/menu/model/DisplayError;)V", 0
    ), Function1<DisplayError, Unit> {
    override fun invoke(p1: DisplayError) {
        (this.receiver as BasketErrorView).handleError(p1)
    }
}
