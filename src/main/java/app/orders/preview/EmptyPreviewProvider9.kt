/*
 * Supplies an empty sequence of QrCodeUiModel, which gives previews no values.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.QrCodeUiModel

internal class EmptyPreviewProvider9 : PreviewParameterProvider<QrCodeUiModel> {
    override val values: Sequence<QrCodeUiModel> = emptySequence()
}
