package com.renvalio.menu.viewmodel

import domainmodel.ServiceTypeOffline
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity-1 reference; each ServiceTypeOffline value is passed unchanged to the bound
 * MenuViewModel's onServiceTypeTempOffline.
 */
internal class ServiceTypeTempOfflineReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        1, receiver, MenuViewModel::class.java, "onServiceTypeTempOffline", "onServiceTypeTempOffline(Lcom/renvalio/menu/domain/model/ServiceTypeOffline;)V", 0
    ), Function1<ServiceTypeOffline, Unit> {
    override fun invoke(p1: ServiceTypeOffline) {
        (this.receiver as MenuViewModel).onServiceTypeTempOffline(p1)
    }
}
