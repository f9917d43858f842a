/*
 * Preview provider for ReceiptUiModel that supplies an empty sequence of values.
 */
package app.preview.orders2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import app.receipt.ReceiptUiModel

class OrderPreviewProvider : PreviewParameterProvider<ReceiptUiModel> {
    override val values: Sequence<ReceiptUiModel> = emptySequence()
}
