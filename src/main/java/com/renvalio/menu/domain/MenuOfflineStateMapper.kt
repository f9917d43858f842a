/*
 * Decides which other fulfilment method to offer when a menu override marks a service type
 * offline. The override is first mapped to one service type, and that type is then compared with
 * the menu's current fulfilment method and the opposite menu's status.
 */
package com.renvalio.menu.domain

import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.MenuStatus
import app.domain.ServiceType2 as ServiceType
import app.domain.ServiceTypeOfflineInfo
import app.menu.MenuOverride
import com.renvalio.menu.model.mapper.OfflineServicesMapper

class MenuOfflineStateMapper(private val tempOfflineMapper: OfflineServicesMapper) {
    private fun isDeliveryAvailable(domainMenu: DomainMenu, serviceOffline: ServiceType) =
        domainMenu.serviceType == FulfilmentMethod.DELIVERY &&
            isDeliveryOpen(domainMenu) && serviceOffline == ServiceType.DELIVERY

    private fun isCollectionAvailable(domainMenu: DomainMenu, serviceOffline: ServiceType) =
        domainMenu.serviceType == FulfilmentMethod.COLLECTION &&
            isCollectionOpen(domainMenu) && serviceOffline == ServiceType.COLLECTION

    /**
     * This reads the collection menu status even though its name says delivery. Both OPEN and
     * PREORDER count as open.
     */
    private fun isDeliveryOpen(domainMenu: DomainMenu) =
        domainMenu.collectionMenuStatus == MenuStatus.OPEN ||
            domainMenu.collectionMenuStatus == MenuStatus.PREORDER

    /**
     * This reads the delivery menu status. Both OPEN and PREORDER count as open.
     */
    private fun isCollectionOpen(domainMenu: DomainMenu) =
        domainMenu.deliveryMenuStatus == MenuStatus.OPEN ||
            domainMenu.deliveryMenuStatus == MenuStatus.PREORDER

    /**
     * Example: for a DELIVERY menu whose collection status is PREORDER and whose offline service
     * is DELIVERY, the result is ServiceTypeOfflineInfo(DELIVERY, COLLECTION). Any other
     * combination gives a null alternative, but it still reports the offline service.
     */
    fun mapOfflineState(domainMenu: DomainMenu, menuOverride: MenuOverride?): ServiceTypeOfflineInfo {
        val serviceOffline = tempOfflineMapper.getAvailableServices(menuOverride)
        return when {
            isDeliveryAvailable(domainMenu, serviceOffline) -> ServiceTypeOfflineInfo(serviceOffline, FulfilmentMethod.COLLECTION)
            isCollectionAvailable(domainMenu, serviceOffline) -> ServiceTypeOfflineInfo(serviceOffline, FulfilmentMethod.DELIVERY)
            else -> ServiceTypeOfflineInfo(serviceOffline, null)
        }
    }
}
