/*
 * Groups a coroutine scope, a read-only menu stream, a mediator stream of offer notifications and
 * a writable menu status stream into one value.
 */
package com.renvalio.menu.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.domain.DomainMenu
import kotlinx.coroutines.CoroutineScope
import app.menu.OfferNotifications

@StabilityInferred(
    parameters = 0)
/**
 * Being a data class, copy() shares these same stream instances.
 */
public data class OfferNotificationsDataFromMenuViewModel(
    val coroutineScope: CoroutineScope,
    val domainMenuData: LiveData<DomainMenu>,
    val offerNotificationsData: MediatorLiveData<OfferNotifications>,
    val analyticsViewExtrasStateData: MutableLiveData<MenuStatus>,
)
