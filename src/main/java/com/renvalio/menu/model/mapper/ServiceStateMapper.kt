/*
 * Derives a ServiceTypeStatus for the current menu. createServiceState takes the offline-service
 * value that tempOfflineMapper returns for the menu override. It combines that value with the
 * menu's supported services and statuses to decide whether the restaurant is offline. It combines
 * it with the restaurant's collection and delivery services to set the single-service and
 * both-service flags.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayServiceInfo
import app.basket.display.ServiceTypeStatus
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.MenuStatus
import app.domain.OrderFlow
import app.domain.ServiceType2
import app.domain.isTopUpFlow
import app.menu.MenuOverride
import app.menu.display.hasCollectionService
import app.menu.display.hasDeliveryService

internal class ServiceStateMapper(
    private val tempOfflineMapper: OfflineServicesMapper
) {

    /**
     * True only when the restaurant offers both services and the offline value is NO_SERVICES.
     */
    private fun isNoServicesOffline(serviceInfo: DisplayServiceInfo, offlineServices: ServiceType2) =
        isServiceFullyAvailable(serviceInfo) && offlineServices == ServiceType2.NO_SERVICES

    /**
     * Because && binds tighter than ||, this is true for a delivery-only restaurant whose offline
     * value is DELIVERY or NO_SERVICES, or for a two-service restaurant whose offline value is
     * DELIVERY.
     */
    private fun isDeliveryOffline(serviceInfo: DisplayServiceInfo, offlineServices: ServiceType2) =
        !hasCollectionService(serviceInfo) && hasDeliveryService(serviceInfo) &&
                isDeliveryOrNoServices(offlineServices) ||
                isServiceFullyAvailable(serviceInfo) && offlineServices == ServiceType2.DELIVERY

    /**
     * Mirrors isDeliveryOffline: true for a collection-only restaurant with COLLECTION or
     * NO_SERVICES offline, or for a two-service restaurant with COLLECTION offline.
     */
    private fun isCollectionOffline(serviceInfo: DisplayServiceInfo, offlineServices: ServiceType2) =
        hasCollectionService(serviceInfo) && !hasDeliveryService(serviceInfo) &&
                isCollectionOrNoServices(offlineServices) ||
                isServiceFullyAvailable(serviceInfo) &&
                offlineServices == ServiceType2.COLLECTION

    private fun isDeliveryOrNoServices(offlineServices: ServiceType2) =
        offlineServices == ServiceType2.DELIVERY || offlineServices == ServiceType2.NO_SERVICES

    private fun isCollectionOrNoServices(offlineServices: ServiceType2) =
        offlineServices == ServiceType2.COLLECTION || offlineServices == ServiceType2.NO_SERVICES

    private fun isServiceFullyAvailable(serviceInfo: DisplayServiceInfo) =
        hasCollectionService(serviceInfo) && hasDeliveryService(serviceInfo)

    /**
     * The menu is unavailable if it is offline, if both menu statuses are CLOSED, if ALL_SERVICES
     * is offline, or if its only supported service is the offline one. A menu supporting both
     * collection and delivery with COLLECTION offline stays available.
     */
    private fun isMenuUnavailableForService(menu: DomainMenu, offlineService: ServiceType2): Boolean{
        val isCollectionOfflineService = menu.supportedServiceTypes.contains(FulfilmentMethod.COLLECTION)
                && offlineService == ServiceType2.COLLECTION
        val isDeliveryOfflineService = menu.supportedServiceTypes.contains(FulfilmentMethod.DELIVERY)
                && offlineService == ServiceType2.DELIVERY

        return menu.isOffline ||
                menu.deliveryMenuStatus == MenuStatus.CLOSED && menu.collectionMenuStatus == MenuStatus.CLOSED ||
                offlineService == ServiceType2.ALL_SERVICES ||
                menu.supportedServiceTypes.size == 1 && (isCollectionOfflineService || isDeliveryOfflineService)
    }


    fun createServiceState(
        currentServiceType: FulfilmentMethod,
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        serviceInfo: DisplayServiceInfo,
        isGroupOrderCreated: Boolean,
        domainOrderFlow: OrderFlow = OrderFlow.RegularOrderFlow,
    ): ServiceTypeStatus {
        val offlineServices = tempOfflineMapper.getAvailableServices(menuOverride)
        val isRestaurantOffline = isMenuUnavailableForService(domainMenu, offlineServices)

        return ServiceTypeStatus(
            isTopUpOrder = domainOrderFlow.isTopUpFlow(),
            currentServiceType = currentServiceType,
            isGroupOrderCreated = isGroupOrderCreated,
            serviceTypeOffline = offlineServices,
            isRestaurantOffline = isRestaurantOffline,
            // collection offline leaves delivery only, delivery offline leaves collection
            // only, and neither offline at a two-service restaurant leaves both
            isOnlyDelivery = isCollectionOffline(serviceInfo, offlineServices),
            isOnlyCollection = isDeliveryOffline(serviceInfo, offlineServices),
            isDeliveryAndCollection = isNoServicesOffline(serviceInfo, offlineServices),
            serviceInfo = serviceInfo,
        )
    }
}
