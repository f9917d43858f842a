/*
 * Supplies an empty sequence, so no DeliveryCodeBottomSheetUiModel samples reach previews.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.DeliveryCodeBottomSheetUiModel

internal class EmptyPreviewProvider5 : PreviewParameterProvider<DeliveryCodeBottomSheetUiModel> {
    override val values: Sequence<DeliveryCodeBottomSheetUiModel> = emptySequence()
}
