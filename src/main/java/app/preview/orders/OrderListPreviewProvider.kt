/*
 * Collects the two live orders and all nine completed fixtures into one sequence typed as
 * OrderItem, so a single preview covers both subtypes.
 */
package app.preview.orders

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.prileno.buttons.OrderItem

class OrderListPreviewProvider : PreviewParameterProvider<OrderItem> {
    /**
     * The listing order is the preview order, and a fixture left out here never appears in this
     * preview.
     */
    override val values = sequenceOf(
        ActiveOrderPreviews.placedOrder,
        ActiveOrderPreviews.acceptedOrder,
        SampleOrders.deliveredRenvaLio,
        SampleOrders.cancelledToday,
        SampleOrders.deliveredRated,
        SampleOrders.takeawayDelivered,
        SampleOrders.deliveredCourierTime,
        SampleOrders.cancelledCourierTime,
        SampleOrders.deliveredRatedRenvaLio,
        SampleOrders.deliveredRatedOther,
        SampleOrders.takeawayRated,
    )
}
