package com.renvalio.menu.viewmodel

import domainmodel.ServiceType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Targets switchServiceType; switchMenuServiceType takes the same ServiceType, so type checks
 * won't catch a mix-up.
 */
internal class SwitchServiceTypeReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        1, receiver, MenuViewModel::class.java, "switchServiceType", "switchServiceType(Lcom/renvalio/menu/domain/model/ServiceType;)V", 0
    ), Function1<ServiceType, Unit> {
    override fun invoke(p1: ServiceType) {
        (this.receiver as MenuViewModel).switchServiceType(p1)
    }
}
