/*
 * Builds the delivery code tag for an order, or returns null when no code should be shown; the tag
 * carries the caller's click action and an impression callback that reports the code to the event
 * tracker.
 */
package app.delivery.progress

import app.basket5.Order
import drawables.PieIconIds
import app.order.model.DeliveryCodeTagUiModel
import orderevents.DeliveryCodeEventTracker
import app.garrevik.DeliveryCodeFeature
import app.orders.resources.OrdersStringResourceIds

class DeliveryCodeTagUiModelFactory(
    private val deliveryCodeEventTracker: DeliveryCodeEventTracker,
    private val deliveryCodeFeature: DeliveryCodeFeature
) {

    private fun markDeliveryCodeShown(order: Order) =
            deliveryCodeEventTracker.trackDeliveryCode(order, false)

    suspend fun make(order: Order, deliveryCodeAction: () -> Unit): DeliveryCodeTagUiModel? {
        val deliveryCode = order.information.deliveryCode
        // Both the availability flag and a non-null code are required, and the null check also
        // lets deliveryCode be used as non-null below.
        if (!order.information.isDeliveryCodeAvailable || deliveryCode == null) return null
        return if (deliveryCodeFeature.isFeatureEnabledSafe()) {
            DeliveryCodeTagUiModel(
                label = OrdersStringResourceIds.orders_delivery_code_value,
                deliveryCode = deliveryCode,
                icon = PieIconIds.ic_pie_alert_info_info_circle,
                trackImpression = {
                    markDeliveryCodeShown(order)
                },
                onClick = deliveryCodeAction
            )
        } else {
            null
        }
    }
}
