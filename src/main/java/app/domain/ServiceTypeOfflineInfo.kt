/*
 * Pairs an offline service type with an optional fulfilment method to switch to.
 */
package app.domain

data class ServiceTypeOfflineInfo(
    val serviceTypeOffline: ServiceType2,
    val switchToServiceType: FulfilmentMethod?
)
