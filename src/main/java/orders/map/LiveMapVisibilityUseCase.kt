/*
 * Decides whether the live map is shown by combining order tracking and restaurant data with
 * MapVisibilityUseCase.isMapHidden, which must return true.
 */
package orders.map

import app.basket5.Order
import app.order.codes.OrderStatus

/**
 * Decides whether the live map should be shown.
 */
class LiveMapVisibilityUseCase(
    private val mapVisibilityUseCase: MapVisibilityUseCase
) {

    fun shouldShowMap(order: Order): Boolean {
        val status = order.statusInfo.status
        val isLiveTrackingEnabled = order.statusInfo.tracking != null
        val isMapAvailable = order.restaurantInfo.address.location != null
        val isLiveMapEnabled = order.restaurantInfo.capabilities.driverTracking.isCapable
        val showLiveMap = status in listOf(
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
        )
        val isMapHidden = mapVisibilityUseCase.isMapHidden(order)

        // With driver tracking capable, the map appears only in DRIVER_ASSIGNED or
        // DRIVER_AT_RESTAURANT; without it, status is not limited here. Tracking info and a
        // restaurant location are needed either way.
        return isLiveTrackingEnabled &&
            isMapAvailable &&
            isMapHidden &&
            (isLiveMapEnabled && showLiveMap || !isLiveMapEnabled)
    }
}
