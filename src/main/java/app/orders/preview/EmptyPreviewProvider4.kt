/*
 * Supplies no OrdersTopsortUiModel values, because its sequence is always empty.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrdersTopsortUiModel

internal class EmptyPreviewProvider4 : PreviewParameterProvider<OrdersTopsortUiModel> {
    override val values: Sequence<OrdersTopsortUiModel> = emptySequence()
}
