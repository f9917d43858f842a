/*
 * Supplies no ActionBottomSheetUiModel values, because its sequence is empty.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.ActionBottomSheetUiModel

internal class EmptyPreviewProvider : PreviewParameterProvider<ActionBottomSheetUiModel> {
    override val values: Sequence<ActionBottomSheetUiModel> = emptySequence()
}
