package app.delivery.progress

import app.order.codes.CancellationReason
import com.renvalio.experiment.fullstack.NewProgressStepperFeature
import app.order.model.StatusUiModel
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings

class OrderStatusCancelledUiModelFactory(private val newProgressStepperFeature: NewProgressStepperFeature) {
    /**
     * The stepper flag is read once and copied into whichever model is returned. Reasons not
     * listed below get the generic cancelled subtitle.
     */
    suspend fun make(statusReason: CancellationReason, restaurantName: String?): StatusUiModel.StatusCancelledUiModel {
        val isNewProgressStepperEnabled = newProgressStepperFeature.isFeatureEnabledSafe()

        return when (statusReason) {
            // Declining and cancelling by the customer share one title and carry no restaurant
            // name.
            CancellationReason.CUSTOMER_DECLINED, CancellationReason.CUSTOMER_CANCELED -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_cancelled,
                newProgressStepper = isNewProgressStepperEnabled
            )
            // This branch, the busy one and the rejected or system one are the only ones passing
            // restaurantName, which may be null.
            CancellationReason.CUSTOMER_UNREACHABLE -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_unreachable,
                entityName = restaurantName,
                newProgressStepper = isNewProgressStepperEnabled
            )

            CancellationReason.CUSTOMER_ABSENT -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_absent,
                newProgressStepper = isNewProgressStepperEnabled
            )

            // Shares one title and, unlike the busy case, omits the restaurant name.
            CancellationReason.RESTAURANT_DECLINED, CancellationReason.RESTAURANT_CANCELED -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStringResourceIds.orders_status_subtitle_cancelled_restaurant_cancelled,
                newProgressStepper = isNewProgressStepperEnabled
            )

            CancellationReason.RESTAURANT_BUSY -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStringResourceIds.orders_status_subtitle_cancelled_restaurant_busy,
                entityName = restaurantName,
                newProgressStepper = isNewProgressStepperEnabled
            )

            // A restaurant rejection uses the system-cancelled title, not the restaurant-cancelled
            // one.
            CancellationReason.RESTAURANT_REJECTED, CancellationReason.SYSTEM_CANCELED -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStringResourceIds.orders_status_subtitle_cancelled_system_cancelled,
                entityName = restaurantName,
                newProgressStepper = isNewProgressStepperEnabled
            )

            CancellationReason.DRIVER_UNAVAILABLE -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStringResourceIds.orders_status_subtitle_cancelled_courier_unavailable,
                newProgressStepper = isNewProgressStepperEnabled
            )

            else -> StatusUiModel.StatusCancelledUiModel(
                title = OrdersStrings.orders_delivery_status_cancelled_subtitle,
                newProgressStepper = isNewProgressStepperEnabled
            )
        }
    }
}
