/*
 * A no-argument function value that calls MenuViewModel.reloadBasket each time it is invoked.
 */
package com.renvalio.menu.viewmodel


internal class ReloadBasketReference(private val receiver: MenuViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.reloadBasket()
    }
}
