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
) {
    /**
     * The current service type cannot be ordered now: the restaurant is offline, every service is
     * temporarily offline, or the one that is offline is the current one.
     */
    val isUnavailable: Boolean
        get() = isRestaurantOffline ||
            serviceTypeOffline == ServiceType2.ALL_SERVICES ||
            (currentServiceType == FulfilmentMethod.DELIVERY && serviceTypeOffline == ServiceType2.DELIVERY) ||
            (currentServiceType == FulfilmentMethod.COLLECTION && serviceTypeOffline == ServiceType2.COLLECTION)
}
