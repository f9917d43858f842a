/*
 * Supplies no OrderDetailsDialogUiModel values, because its sequence is always empty.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderDetailsDialogUiModel

internal class EmptyPreviewProvider8 : PreviewParameterProvider<OrderDetailsDialogUiModel> {
    override val values: Sequence<OrderDetailsDialogUiModel> = emptySequence()
}
