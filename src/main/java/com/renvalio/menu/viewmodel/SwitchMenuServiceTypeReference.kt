package com.renvalio.menu.viewmodel

import domainmodel.ServiceType

/**
 * Targets switchMenuServiceType; it has the same parameter type as switchServiceType, so only the
 * name tells them apart.
 */
internal class SwitchMenuServiceTypeReference(private val receiver: MenuViewModel) : Function1<ServiceType, Unit> {
    override fun invoke(p1: ServiceType) {
        receiver.switchMenuServiceType(p1)
    }
}
