/*
 * A function value that forwards a FulfilmentMethod unchanged to MenuViewModel.switchServiceType.
 */
package com.renvalio.menu.viewmodel

import app.domain.FulfilmentMethod

internal class SwitchServiceTypeReference(private val receiver: MenuViewModel) : Function1<FulfilmentMethod, Unit> {
    override fun invoke(p1: FulfilmentMethod) {
        receiver.switchServiceType(p1)
    }
}
