/*
 * Builds the order-details header model from a stream of typed updates, keeping the last order
 * status, the last driver location and the current location subscription event between calls. make
 * first runs updateState, which drops updates that change nothing and returns null for them; only
 * then are the illustration-map and stacked-notification factories called with the stored state.
 * Location-status changes are throttled by setCurrentLocationStatus, which locks further changes
 * until an async delay clears the lock; that delay runs through the caller-supplied executeAsync
 * on the unconfined dispatcher.
 */
package orderdetails.factory

import app.basket5.Order
import app.basket5.Route
import app.basket5.SubscriptionEvent
import app.coroutine.DispatcherSet
import app.order.codes.OrderStatus
import app.order.model.OrderCardType
import app.order.model.OrderDetailsHeaderSuccessUiModel
import driver.DriverLocation
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class OrderDetailsHeaderSuccessUiModelFactory(
    private val illustrationMapUiModelFactory: OrderStatusIllustrationMapUiModelFactory,
    private val stackedNotificationsUiModelFactory: OrderStackedNotificationsUiModelFactory,
    private val coroutineDispatchers: DispatcherSet
) {

    /**
     * Holds the status from the last ORDER, ORDER_ROUTE or ORDER_STATUS update; an ORDER_STATUS
     * update equal to it is dropped.
     */
    private var lastOrderStatus: OrderStatus? = null
    private var currentLocationStatus: SubscriptionEvent? = null
    /**
     * Set while location-status changes are locked; cleared only by the delayed job that
     * setCurrentLocationStatus hands to executeAsync.
     */
    private var locationUpdateInProgress = false
    /**
     * Holds at most one entry, because each accepted location clears the list before adding; that
     * entry may be null.
     */
    private val driverLocations = mutableListOf<DriverLocation?>()

    // Returns null when the status update is skipped because one is still in progress.
    private fun setCurrentLocationStatus(
        driverLocationStatus: SubscriptionEvent?,
        delay: Long,
        executeAsync: (suspend () -> Unit) -> Unit
    ): Unit? {

        // A held lock is ignored while no status is stored, so a status arriving when the stored
        // one is null always gets through.
        if (!locationUpdateInProgress || currentLocationStatus == null) {
            locationUpdateInProgress = true
        } else {
            return null
        }

        // Empty never replaces a null status but does replace a stored one; for example, a
        // location arriving after some non-Empty event stores Empty and locks status changes for
        // 5000 ms.
        if (driverLocationStatus != SubscriptionEvent.Empty || currentLocationStatus != null) {
            currentLocationStatus = driverLocationStatus
        }

        executeAsync {
            withContext(coroutineDispatchers.unconfinedDispatcher) {
                delay(delay)
                locationUpdateInProgress = false
            }
        }
        return Unit
    }

    // Returns null when the update changes nothing and no model should be produced.
    private fun updateState(
        updateType: OrderCardType,
        orderStatus: OrderStatus?,
        driverLocation: DriverLocation?,
        locationStatus: SubscriptionEvent?,
        executeAsync: (suspend () -> Unit) -> Unit
    ): Unit? {

        when (updateType) {

            OrderCardType.ORDER, OrderCardType.ORDER_ROUTE -> {
                lastOrderStatus = orderStatus
            }

            OrderCardType.ORDER_STATUS -> {
                if (lastOrderStatus == orderStatus) return null
                lastOrderStatus = orderStatus
            }

            OrderCardType.DRIVER_LOCATION -> {
                // Matches only against the last location seen, so a driver returning to an
                // earlier spot is still shown.
                if (driverLocations.isNotEmpty() && driverLocations.last()?.location == driverLocation?.location) {
                    return null
                }
                driverLocations.clear()
                driverLocations.add(driverLocation)
                // The result is ignored here, so a new location still yields a model even when the
                // status lock is held.
                setCurrentLocationStatus(SubscriptionEvent.Empty, 5000L, executeAsync)
            }

            OrderCardType.DRIVER_LOCATION_STATUS -> {
                // A differing status is still dropped, and make returns null, while the lock from
                // an earlier change is active.
                if (currentLocationStatus == locationStatus)
                    return null
                else
                    setCurrentLocationStatus(locationStatus, 0, executeAsync) ?: return null
            }

            else -> {}
        }
        return Unit
    }

    @Suppress("LongParameterList")
    suspend fun make(
        updateType: OrderCardType,
        order: Order,
        minutesTillDueDate: Long,
        route: Route?,
        hasRouteAvailable: Boolean?,
        driverLocation: DriverLocation?,
        locationStatus: SubscriptionEvent?,
        executeAsync: (suspend () -> Unit) -> Unit
    ): OrderDetailsHeaderSuccessUiModel? {

        // For a dropped update neither factory below is called and no model is emitted.
        updateState(updateType, order.statusInfo.status, driverLocation, locationStatus, executeAsync)
            ?: return null

        val orderStatusIllustrationMapState = illustrationMapUiModelFactory.make(
            updateType,
            order,
            route,
            hasRouteAvailable,
            minutesTillDueDate,
            currentLocationStatus,
            driverLocations.lastOrNull()
        )

        val notificationState = stackedNotificationsUiModelFactory.make(
            updateType,
            order,
            currentLocationStatus
        )

        return OrderDetailsHeaderSuccessUiModel(orderStatusIllustrationMapState, notificationState)
    }
}
