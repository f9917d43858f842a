package app.orders.bottomsheet

import app.basket5.Order
import app.order.model.DeliveryCodeBottomSheetUiModel
import app.resources.orders.OrdersStrings
import orderevents.DeliveryCodeEventTracker

/**
 * The delivery code is tracked when the sheet is dismissed, not when it is built. The tracker is
 * asked to fire the event only once for the order.
 */
class DeliveryCodeSheetFactory(private val deliveryCodeEventTracker: DeliveryCodeEventTracker) {
    fun createBottomSheet(
        deliveryCode: String,
        order: Order,
    ): DeliveryCodeBottomSheetUiModel = DeliveryCodeBottomSheetUiModel(
        deliveryCode = deliveryCode,
        deliveryCodeDescription = OrdersStrings.orders_delivery_code_description_body,
        onDismiss = {
            deliveryCodeEventTracker.trackDeliveryCode(
                order = order,
                shouldTriggerAnalyticsEventOnce = true
            )
        }
    )
}
