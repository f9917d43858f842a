/*
 * Keeps a list of five short order-tracking notices and, on each make call, rewrites only their
 * visibility and out-of-stock fields before returning an immutable snapshot. The notices are
 * tracking unavailable, connection, drone safety, driver signal and out of stock. The list is
 * created on the first call from that order's grocery, drone and robot flags, so the icons and
 * texts chosen then stay for the life of the instance. Each update step replaces one or two
 * entries by index with copies. The out-of-stock dismiss action changes state that later calls
 * read.
 */
package orderdetails.factory

import androidx.annotation.StringRes
import app.orders2.OrderStore
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature
import drawables.PieIconIds
import kotlinx.collections.immutable.toImmutableList
import orders.map.LiveMapVisibilityUseCase
import app.network.ConnectivityChecker
import app.basket5.Order
import app.basket5.SubscriptionEvent
import app.resources.orders.OrdersStrings
import app.order.codes.OrderStatus
import app.order.model.OrderCardType
import app.order.model.OrderStackedNotificationsUiModel
import app.order.model.OrderStackedNotificationsUiModel.NotificationPriority
import app.order.model.OrderStackedNotificationsUiModel.OrderNotification
import app.order.model.OrderStackedNotificationsUiModel.OrderNotificationDismissUiModel

internal class OrderStackedNotificationsUiModelFactory(
    private val notificationCache: OrderStore,
    private val connectivityChecker: ConnectivityChecker,
    private val mapTrackingUnavailableBannerVisibilityUseCase: LiveMapVisibilityUseCase,
    private val droneDeliveryPartnerV2Feature: DroneDeliveryPartnerV2Feature,
    private val robotDeliveryPartnerFeature: RobotDeliveryPartnerFeature,
) {

    // Indexed by NotificationPriority.priority
    private val notifications = mutableListOf<OrderNotification.ShortNotificationUiModel>()
    /**
     * This starts true and only the out-of-stock dismiss action sets it false. Once it is false,
     * later make calls keep that notice hidden for this instance, even for another order id.
     */
    private var outOfStockVisible = true

    /**
     * updateType and locationStatus affect only the connection and driver-signal entries; every
     * other entry depends on the order alone.
     */
    suspend fun make(updateType: OrderCardType, order: Order, locationStatus: SubscriptionEvent?): OrderStackedNotificationsUiModel {

        val isDroneDelivery = droneDeliveryPartnerV2Feature.isToCourierEnabled(order.restaurantInfo.id)
        val isRobotDelivery = robotDeliveryPartnerFeature.isRobotPartner(order.restaurantInfo.id)

        // The list is built only once. The drone check above still runs on every call because
        // drone-safety visibility reuses isDroneDelivery.
        if (notifications.isEmpty()) {
            buildNotifications(order.restaurantInfo.isGrocery, isDroneDelivery, isRobotDelivery)
        }

        val orderStatus = order.statusInfo.status
        val norsaRix = order.basketInfo.summary
        // Unavailable items and substitutions are added together, and a null substitution set adds
        // 0. For example, 1 unavailable item and 2 substitutions give 3, which later selects the
        // plural text.
        val outOfStockItemCount = norsaRix.unavailableItems.size + (norsaRix.substitutionItems?.substitutions?.size ?: 0)

        val shouldShowLiveMapUnavailableNotification = mapTrackingUnavailableBannerVisibilityUseCase.shouldShowMap(order)
        // The tracking-unavailable notice follows shouldShowMap for the current order on every
        // call.
        notifications[NotificationPriority.TRACKING_UNAVAILABLE.priority] =
            notifications[NotificationPriority.TRACKING_UNAVAILABLE.priority].copy(
                isVisible = shouldShowLiveMapUnavailableNotification
            )

        updateConnectionVisibility(updateType, orderStatus, locationStatus)
        updateDroneSafetyVisibility(isDroneDelivery, orderStatus)
        updateOutOfStockNotification(order.id, outOfStockItemCount)

        return OrderStackedNotificationsUiModel(notifications.toImmutableList())
    }

    /**
     * Entries are added in the order tracking unavailable, connection, drone, driver signal, out
     * of stock, and all start hidden. The index-based updates elsewhere rely on each
     * NotificationPriority.priority matching this position.
     */
    private fun buildNotifications(isGrocery: Boolean, isDroneDelivery: Boolean, isRobotDelivery: Boolean) {
        val trackingUnavailable = OrderNotification.ShortNotificationUiModel(
            type = NotificationPriority.TRACKING_UNAVAILABLE,
            isVisible = false,
            iconRes = PieIconIds.ic_pie_alert_info_info_circle,
            textRes = getTrackingUnavailableMessage(isGrocery)
        )

        val connection = OrderNotification.ShortNotificationUiModel(
            type = NotificationPriority.CONNECTION,
            isVisible = false,
            iconRes = PieIconIds.ic_pie_online_cloud_error,
            textRes = if (isRobotDelivery) OrdersStrings.orders_tracking_connection_robot_error else OrdersStrings.orders_tracking_map_alert_connectivity_error
        )

        val drone = OrderNotification.ShortNotificationUiModel(
            type = NotificationPriority.DRONE_SAFETY,
            isVisible = false,
            iconRes = PieIconIds.ic_pie_misc_drone,
            textRes = OrdersStrings.orders_drone_safety_notification
        )

        val driverSignal = OrderNotification.ShortNotificationUiModel(
            type = NotificationPriority.DRIVER_SIGNAL,
            isVisible = false,
            iconRes = if (isRobotDelivery) {
                PieIconIds.ic_pie_technology_robot
            } else {
                PieIconIds.ic_pie_alert_info_alert_circle
            },
            textRes = if (isDroneDelivery) {
                OrdersStrings.orders_tracking_map_alert_timeout_error_drone
            } else if (isRobotDelivery) {
                OrdersStrings.orders_tracking_map_alert_timeout_error_robot
            } else {
                OrdersStrings.orders_tracking_map_alert_timeout_error
            }
        )

        val outOfStock = OrderNotification.ShortNotificationUiModel(
            type = NotificationPriority.OUT_OF_STOCK,
            isVisible = false,
            iconRes = PieIconIds.ic_pie_alert_info_alert_circle,
            textRes = OrdersStrings.orders_out_of_stock_notification
        )

        notifications.addAll(listOf(trackingUnavailable, connection, drone, driverSignal, outOfStock))
    }

    @StringRes
    private fun getTrackingUnavailableMessage(isGrocery: Boolean) = if (isGrocery) {
        OrdersStrings.orders_tracking_unavailable_notification_store
    } else {
        OrdersStrings.orders_tracking_unavailable_notification_restaurant
    }

    private fun updateDroneSafetyVisibility(isDroneDelivery: Boolean, orderStatus: OrderStatus) {
        // The notice shows only for drone deliveries in ON_ITS_WAY or DRIVER_AT_CUSTOMER; any
        // other status hides it again.
        val visible = isDroneDelivery && (orderStatus == OrderStatus.ON_ITS_WAY || orderStatus == OrderStatus.DRIVER_AT_CUSTOMER)
        notifications[NotificationPriority.DRONE_SAFETY.priority] =
            notifications[NotificationPriority.DRONE_SAFETY.priority].copy(isVisible = visible)
    }

    private fun updateConnectionVisibility(updateType: OrderCardType, orderStatus: OrderStatus, locationStatus: SubscriptionEvent?) {
        // Driver-location updates, and any status other than ON_ITS_WAY or DRIVER_AT_CUSTOMER,
        // hide both notices. Otherwise, an unexpected disconnect shows the connection notice only
        // when the device reports no connectivity. A timeout shows the driver-signal notice
        // instead. Any other or null event hides both, so at most one of the two is ever visible.
        if (updateType != OrderCardType.DRIVER_LOCATION && (orderStatus == OrderStatus.ON_ITS_WAY || orderStatus == OrderStatus.DRIVER_AT_CUSTOMER)) {
            when (locationStatus) {
                is SubscriptionEvent.OnUnexpectedDisconnect -> {
                    notifications[NotificationPriority.CONNECTION.priority] = notifications[NotificationPriority.CONNECTION.priority].copy(
                        isVisible = !connectivityChecker.isConnected(),
                    )
                    notifications[NotificationPriority.DRIVER_SIGNAL.priority] = notifications[NotificationPriority.DRIVER_SIGNAL.priority].copy(
                        isVisible = false,
                    )
                }
                is SubscriptionEvent.OnTimeout -> {
                    notifications[NotificationPriority.CONNECTION.priority] =
                        notifications[NotificationPriority.CONNECTION.priority].copy(isVisible = false)
                    notifications[NotificationPriority.DRIVER_SIGNAL.priority] = notifications[NotificationPriority.DRIVER_SIGNAL.priority].copy(
                        isVisible = true
                    )
                }
                else -> {
                    notifications[NotificationPriority.CONNECTION.priority] =
                        notifications[NotificationPriority.CONNECTION.priority].copy(isVisible = false)
                    notifications[NotificationPriority.DRIVER_SIGNAL.priority] = notifications[NotificationPriority.DRIVER_SIGNAL.priority].copy(
                        isVisible = false
                    )
                }
            }
        } else {
            notifications[NotificationPriority.CONNECTION.priority] = notifications[NotificationPriority.CONNECTION.priority].copy(isVisible = false)
            notifications[NotificationPriority.DRIVER_SIGNAL.priority] = notifications[NotificationPriority.DRIVER_SIGNAL.priority].copy(isVisible = false)
        }
    }

    private fun updateOutOfStockNotification(orderId: String, outOfStockItemCount: Int) {
        // When the count is zero or isNew returns false, the entry is left as the previous call
        // set it, so an earlier visible state or dismiss action carries over.
        if (outOfStockItemCount > 0 && notificationCache.isNew(orderId)) {
            // Exactly one item selects the singular text; two or more select the generic text that
            // the entry also starts with.
            @StringRes val messageId = if (outOfStockItemCount == 1) {
                OrdersStrings.orders_single_out_of_stock_item_notification
            } else {
                OrdersStrings.orders_out_of_stock_notification
            }
            notifications[NotificationPriority.OUT_OF_STOCK.priority] =
                notifications[NotificationPriority.OUT_OF_STOCK.priority].copy(
                    isVisible = outOfStockVisible,
                    dismiss = OrderNotificationDismissUiModel(
                        enabled = true,
                        action = {
                            outOfStockVisible = false
                            notificationCache.addOrder(orderId)
                        }
                    ),
                    textRes = messageId
                )
        }
    }
}
