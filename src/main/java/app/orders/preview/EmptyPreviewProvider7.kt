/*
 * Supplies an empty sequence, so no InformativeBottomSheetUiModel samples reach previews.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.InformativeBottomSheetUiModel

internal class EmptyPreviewProvider7 : PreviewParameterProvider<InformativeBottomSheetUiModel> {
    override val values: Sequence<InformativeBottomSheetUiModel> = emptySequence()
}
