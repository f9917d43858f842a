/*
 * Builds partner context for analytics from a menu and its optional override. The restaurant id,
 * offline flag, service type and the three per-method menu statuses come from the menu. The
 * minimum order value comes from the override. Temporarily offline services also come from the
 * override, through the injected OfflineServicesMapper.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.context.PartnerContextData
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.override.minimumOrderValue
import com.renvalio.menu.model.mapper.OfflineServicesMapper

@StabilityInferred(parameters = 1)
class MenuContextDataMapper(
    private val tempOfflineMapper: OfflineServicesMapper,
) {
    /**
     * menuOverride may be null and is handed unchanged to both minimumOrderValue and
     * getAvailableServices.
     */
    fun toPartnerContextData(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
    ): PartnerContextData = PartnerContextData(
        restaurantId = domainMenu.restaurantId,
        minimumOrderValue = minimumOrderValue(menuOverride),
        isOffline = domainMenu.isOffline,
        tempOffline = tempOfflineMapper.getAvailableServices(menuOverride),        
        serviceType = domainMenu.serviceType,
        deliveryMenuStatus = domainMenu.deliveryMenuStatus,
        collectionMenuStatus = domainMenu.collectionMenuStatus,
        dineInMenuStatus = domainMenu.dineInMenuStatus,
    )
}
