/*
 * Maps a cancellation reason to the cancelled status model by choosing the subtitle string and
 * deciding whether the restaurant name is passed as its parameter. The new progress stepper flag
 * is read once per call and copied into the model on every branch. Reasons that share a message
 * are grouped into one branch, and any reason not listed falls back to a general cancelled
 * subtitle.
 */
package app.delivery.progress

import app.order.codes.CancellationReason
import com.renvalio.experiment.fullstack.NewProgressStepperFeature
import app.order.model.StatusUiModel
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings

internal class OrderStatusCancelledUiModelFactory(private val newProgressStepperFeature: NewProgressStepperFeature) {
    suspend fun make(statusReason: CancellationReason, restaurantName: String?): StatusUiModel.StatusCancelledUiModel {
        // The flag is read before the when, so every branch uses the same value and the suspend
        // check runs once.
        val isNewProgressStepperEnabled = newProgressStepperFeature.isFeatureEnabledSafe()

        // For example, RESTAURANT_BUSY with a restaurant name of "Pasta Place" gives the
        // restaurant-busy subtitle with that name as its parameter, while CUSTOMER_ABSENT gives
        // the absent subtitle with no parameter.
        return when (statusReason) {
            CancellationReason.CUSTOMER_DECLINED, CancellationReason.CUSTOMER_CANCELED -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_cancelled,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )
            // Only the unreachable, busy, and rejected or system-cancelled branches pass
            // restaurantName, which may be null; the other branches leave the parameter at its
            // default.
            CancellationReason.CUSTOMER_UNREACHABLE -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_unreachable,
                cancelledReasonSubtitleParam = restaurantName,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )

            CancellationReason.CUSTOMER_ABSENT -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_absent,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )

            CancellationReason.RESTAURANT_DECLINED, CancellationReason.RESTAURANT_CANCELED -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_restaurant_cancelled,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )

            CancellationReason.RESTAURANT_BUSY -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_restaurant_busy,
                cancelledReasonSubtitleParam = restaurantName,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )

            CancellationReason.RESTAURANT_REJECTED, CancellationReason.SYSTEM_CANCELED -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_system_cancelled,
                cancelledReasonSubtitleParam = restaurantName,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )

            // The else branch after this one covers every other reason. It takes its subtitle from
            // OrdersStrings rather than from OrdersStringResourceIds.
            CancellationReason.DRIVER_UNAVAILABLE -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_courier_unavailable,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )

            else -> StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStrings.orders_delivery_status_cancelled_subtitle,
                isNewProgressStepperEnabled = isNewProgressStepperEnabled
            )
        }
    }
}
