package com.renvalio.menu.viewmodel

import domainmodel.ServiceType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Targets switchMenuServiceType; it has the same parameter type as switchServiceType, so only the
 * name tells them apart.
 */
internal class SwitchMenuServiceTypeReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        1, receiver, MenuViewModel::class.java, "switchMenuServiceType", "switchMenuServiceType(Lcom/renvalio/menu/domain/model/ServiceType;)V", 0
    ), Function1<ServiceType, Unit> {
    override fun invoke(p1: ServiceType) {
        (this.receiver as MenuViewModel).switchMenuServiceType(p1)
    }
}
