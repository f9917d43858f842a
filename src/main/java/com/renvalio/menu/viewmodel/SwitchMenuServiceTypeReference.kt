/*
 * A function value that forwards a FulfilmentMethod unchanged to
 * MenuViewModel.switchMenuServiceType.
 */
package com.renvalio.menu.viewmodel

import app.domain.FulfilmentMethod

internal class SwitchMenuServiceTypeReference(private val receiver: MenuViewModel) : Function1<FulfilmentMethod, Unit> {
    override fun invoke(p1: FulfilmentMethod) {
        receiver.switchMenuServiceType(p1)
    }
}
