/*
 * Decides whether the delivery route is drawn from order status, estimate, route availability,
 * minutes to the due date, two feature flags and MapVisibilityUseCase.isMapHidden.
 */
package orders.map

import app.basket5.Order
import app.order.codes.OrderStatus
import app.garrevik.OrdersEtaNearlyThereLimitFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature

/**
 * Decides whether the route should be shown.
 */
class RouteVisibilityUseCase(
    private val mapVisibilityUseCase: MapVisibilityUseCase,
    private val etaNearlyThereLimitFeature: OrdersEtaNearlyThereLimitFeature,
    private val droneDeliveryPartnerV2Feature: DroneDeliveryPartnerV2Feature
) {

    suspend operator fun invoke(
        order: Order,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long
    ): Boolean {
        val status = order.statusInfo.status
        val isLiveMapEnabled = order.restaurantInfo.capabilities.driverTracking.isCapable
        val hasEstimate = order.statusInfo.estimatedCompletion != null
        val isMapHidden = mapVisibilityUseCase.isMapHidden(order)
        val etaNearlyThereLimit = etaNearlyThereLimitFeature.getLimit()
        // With a limit of 10, 9 minutes left is within it and 10 is not.
        val isWithinNearlyThereLimit = minutesTillDueDate < etaNearlyThereLimit
        val isDroneDelivery = droneDeliveryPartnerV2Feature
            .isToCourierEnabled(
                seoName = order.restaurantInfo.seoName
            )
        val isOnItsWay = status == OrderStatus.ON_ITS_WAY
        // The listed statuses block this branch; other statuses need ON_ITS_WAY, an estimate, or
        // hasRouteAvailable exactly true, so null counts as false.
        val showRouteForMainMap = status !in listOf(
            OrderStatus.PROCESSING,
            OrderStatus.ACCEPTED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.DRIVER_AT_CUSTOMER
        ) && (isOnItsWay || hasEstimate || hasRouteAvailable == true)

        // Drone deliveries never show the route; orders without driver tracking can also show it
        // once within the nearly-there limit.
        return isMapHidden && !isDroneDelivery && (
            !isLiveMapEnabled && isWithinNearlyThereLimit ||
                showRouteForMainMap
            )
    }
}
