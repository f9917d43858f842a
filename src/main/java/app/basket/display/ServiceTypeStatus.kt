package app.basket.display

import app.domain.FulfilmentMethod
import app.domain.ServiceType2

/**
 * Only-delivery, only-collection and both flags are stored separately, not derived from each
 * other.
 */
data class ServiceTypeStatus(
    val isTopUpOrder: Boolean,
    val currentServiceType: FulfilmentMethod,
    val isGroupOrderCreated: Boolean,
    val serviceTypeOffline: ServiceType2,
    val isRestaurantOffline: Boolean,
    val isOnlyDelivery: Boolean,
    val isOnlyCollection: Boolean,
    val isDeliveryAndCollection: Boolean,
    val serviceInfo: DisplayServiceInfo,
)
