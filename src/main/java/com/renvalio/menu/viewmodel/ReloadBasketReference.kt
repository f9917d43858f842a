package com.renvalio.menu.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference; invoke calls reloadBasket on the bound MenuViewModel.
 */
internal class ReloadBasketReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        0, receiver, MenuViewModel::class.java, "reloadBasket", "reloadBasket()V", 0
    ), Function0<Unit> {
    override fun invoke() {
        (this.receiver as MenuViewModel).reloadBasket()
    }
}
