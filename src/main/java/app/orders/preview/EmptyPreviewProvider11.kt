/*
 * Supplies no OrderReviewUiModel values, because its sequence is always empty.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderReviewUiModel

internal class EmptyPreviewProvider11 : PreviewParameterProvider<OrderReviewUiModel> {
    override val values: Sequence<OrderReviewUiModel> = emptySequence()
}
