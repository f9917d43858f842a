/*
 * Preview parameter provider of completed orders whose sequence is empty, so it supplies no
 * preview cases.
 */
package app.preview.orders

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.prileno.buttons.OrderItem

class OrderCardPreviewProvider : PreviewParameterProvider<OrderItem.CompletedOrder> {
    override val values: Sequence<OrderItem.CompletedOrder> = sequenceOf()
}
