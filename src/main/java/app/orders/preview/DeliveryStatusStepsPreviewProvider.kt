/*
 * Builds the four-step delivery progress list (created, processing, delivering, delivered) and
 * supplies it for previews. The builder lives in the companion so that
 * DeliveryStatePreviewProvider can import it to fill its in-progress samples. Each Boolean flag
 * turns on the current-step styling data for its own step only.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.codes.OrderStatus
import app.order.model.StatusUiModel.StatusInProgressUiModel.ProgressStatus
import app.resources.orders.OrdersStrings

class DeliveryStatusStepsPreviewProvider : PreviewParameterProvider<ProgressStatus> {

    /**
     * the four delivery steps, each
     * flagged as it would be while current (its subtitle, and the preparing step's action), one
     * preview row per step.
     */
    override val values: Sequence<ProgressStatus>
        get() = buildStatusSteps(
            statusAccepted = true,
            statusPreparing = true,
            statusDelivering = true,
            statusDelivered = true,
        ).asSequence()

    /**
     * The companion holds the builder so that it can be called without an instance, both from
     * values here and from the other provider.
     */
    companion object {

        // This is the no-op target of the preparing step's action. It is only attached when
        // statusPreparing is true.
        private fun onPreparingSubtitleClick() = Unit

        // Returns a new four-element list on each call, always in the order ACCEPTED (or
        // PRE_ORDER_PENDING), DRIVER_ASSIGNED, ON_ITS_WAY, DELIVERED, and the titles never change.
        // A true flag sets isCurrentStatus and the subtitle for its step, and a false flag leaves
        // that subtitle null. For example, statusDelivering = true marks only the third step as
        // current with the almost-delivered subtitle, while the second step's action stays null.
        // The flags are independent, so setting two of them marks two steps as current, and with
        // all false no step is current.
        fun buildStatusSteps(
            statusAccepted: Boolean = false,
            statusPreparing: Boolean = false,
            statusDelivering: Boolean = false,
            statusDelivered: Boolean = false,
            // the step list's preview asks for a pre-order's steps; its first step
            // is the pending pre-order instead of the accepted order
            isPreOrder: Boolean = false,
        ) = listOf(
            ProgressStatus(
                orderStatus = if (isPreOrder) OrderStatus.PRE_ORDER_PENDING else OrderStatus.ACCEPTED,
                title = OrdersStrings.orders_delivery_status_order_created_title,
                subtitle = if (statusAccepted)
                    OrdersStrings.orders_delivery_status_order_created_subtitle_accepted_order
                else null,
                isCurrentStatus = statusAccepted
            ),
            ProgressStatus(
                orderStatus = OrderStatus.DRIVER_ASSIGNED,
                title = OrdersStrings.orders_delivery_status_processing_title_trackable_order,
                subtitle = if (statusPreparing)
                    OrdersStrings.orders_delivery_status_processing_subtitle_delivery_time_changed
                else null,
                isCurrentStatus = statusPreparing,
                action = if (statusPreparing)
                    ProgressStatus.Action(
                        label = OrdersStrings.orders_delivery_status_processing_subtitle_non_trackable_order,
                        action = ::onPreparingSubtitleClick
                    ) else null
            ),
            ProgressStatus(
                orderStatus = OrderStatus.ON_ITS_WAY,
                title = OrdersStrings.orders_delivery_status_delivering_title,
                subtitle = if (statusDelivering)
                    OrdersStrings.orders_delivery_status_delivering_subtitle_almost_delivered
                else null,
                isCurrentStatus = statusDelivering
            ),
            ProgressStatus(
                orderStatus = OrderStatus.DELIVERED,
                title = OrdersStrings.orders_delivery_status_delivered_title,
                subtitle = if (statusDelivered)
                    OrdersStrings.orders_delivery_status_completed_order
                else null,
                isCurrentStatus = statusDelivered
            )
        )
    }
}
