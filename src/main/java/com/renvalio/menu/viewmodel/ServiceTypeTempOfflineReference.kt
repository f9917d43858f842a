/*
 * Passes a temporarily offline service type to MenuViewModel.onServiceTypeTempOffline as a
 * one-argument function value.
 */
package com.renvalio.menu.viewmodel

import app.domain.ServiceType2 as ServiceTypeOffline

internal class ServiceTypeTempOfflineReference(private val receiver: MenuViewModel) : Function1<ServiceTypeOffline, Unit> {
    override fun invoke(p1: ServiceTypeOffline) {
        receiver.onServiceTypeTempOffline(p1)
    }
}
