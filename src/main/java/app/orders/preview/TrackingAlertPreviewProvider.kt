/*
 * Feeds Compose previews of stacked order notifications with sample data. Five short notifications
 * are built, one per priority type, and each is visible with its own icon and text. The sequence
 * yields each notification alone in its own model, then a sixth model that stacks all five, giving
 * six preview entries.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderStackedNotificationsUiModel
import app.order.model.OrderStackedNotificationsUiModel.NotificationPriority
import app.order.model.OrderStackedNotificationsUiModel.OrderNotification.ShortNotificationUiModel
import app.order.model.OrderStackedNotificationsUiModel.OrderNotificationDismissUiModel
import app.resources.orders.OrdersStrings
import drawables.PieIconIds
import kotlinx.collections.immutable.persistentListOf

internal class TrackingAlertPreviewProvider :
    PreviewParameterProvider<OrderStackedNotificationsUiModel> {

    /**
     * This is a getter, so the sample models are rebuilt each time values is read.
     */
    override val values: Sequence<OrderStackedNotificationsUiModel>
        get() {
            val trackingUnavailable = ShortNotificationUiModel(type = NotificationPriority.TRACKING_UNAVAILABLE, isVisible = true, iconRes = PieIconIds.ic_pie_alert_info_info_circle, textRes = OrdersStrings.orders_tracking_unavailable_notification_restaurant)
            val connection = ShortNotificationUiModel(type = NotificationPriority.CONNECTION, isVisible = true, iconRes = PieIconIds.ic_pie_online_cloud_error, textRes = OrdersStrings.orders_tracking_map_alert_connectivity_error)
            val droneSafety = ShortNotificationUiModel(type = NotificationPriority.DRONE_SAFETY, isVisible = true, iconRes = PieIconIds.ic_pie_misc_drone, textRes = OrdersStrings.orders_drone_safety_notification)
            // Driver signal reuses the alert-circle icon that the out-of-stock sample also uses.
            val driverSignal = ShortNotificationUiModel(type = NotificationPriority.DRIVER_SIGNAL, isVisible = true, iconRes = PieIconIds.ic_pie_alert_info_alert_circle, textRes = OrdersStrings.orders_tracking_map_alert_timeout_error)
            // This is the only sample given an enabled dismiss model. The other four keep the
            // constructor's default dismiss value.
            val outOfStock = ShortNotificationUiModel(type = NotificationPriority.OUT_OF_STOCK, isVisible = true, dismiss = OrderNotificationDismissUiModel(enabled = true), iconRes = PieIconIds.ic_pie_alert_info_alert_circle, textRes = OrdersStrings.orders_out_of_stock_notification)

            // Drone safety comes last here, although it is declared third. The combined entry
            // keeps this same order.
            return listOf(
                OrderStackedNotificationsUiModel(persistentListOf(trackingUnavailable)),
                OrderStackedNotificationsUiModel(persistentListOf(connection)),
                OrderStackedNotificationsUiModel(persistentListOf(driverSignal)),
                OrderStackedNotificationsUiModel(persistentListOf(outOfStock)),
                OrderStackedNotificationsUiModel(persistentListOf(droneSafety)),
                OrderStackedNotificationsUiModel(
                    persistentListOf(trackingUnavailable, connection, driverSignal, outOfStock, droneSafety),
                ),
            ).asSequence()
        }
}
