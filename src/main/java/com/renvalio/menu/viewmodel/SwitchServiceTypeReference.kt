package com.renvalio.menu.viewmodel

import domainmodel.ServiceType

/**
 * Targets switchServiceType; switchMenuServiceType takes the same ServiceType, so type checks
 * won't catch a mix-up.
 */
internal class SwitchServiceTypeReference(private val receiver: MenuViewModel) : Function1<ServiceType, Unit> {
    override fun invoke(p1: ServiceType) {
        receiver.switchServiceType(p1)
    }
}
