package app.orders.bottomsheet

import app.basket5.Order
import app.order.model.DeliveryCodeBottomSheetUiModel
import app.resources.orders.OrdersStrings
import orderevents.DeliveryCodeEventTracker

/**
 * The delivery code is tracked when the sheet reports its impression, not when it is built, as a
 * modal view.
 */
class DeliveryCodeSheetFactory(private val deliveryCodeEventTracker: DeliveryCodeEventTracker) {
    fun createBottomSheet(
        deliveryCode: String,
        order: Order,
    ): DeliveryCodeBottomSheetUiModel = DeliveryCodeBottomSheetUiModel(
        headerText = deliveryCode,
        body = OrdersStrings.orders_delivery_code_description_body,
        trackImpression = {
            deliveryCodeEventTracker.trackDeliveryCode(
                order = order,
                isModal = true
            )
        }
    )
}
