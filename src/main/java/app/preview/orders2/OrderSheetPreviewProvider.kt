/*
 * Supplies no ReceiptUiModel samples. values is a fixed empty sequence that is stored once and not
 * rebuilt.
 */
package app.preview.orders2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import app.receipt.ReceiptUiModel

class OrderSheetPreviewProvider : PreviewParameterProvider<ReceiptUiModel> {
    override val values: Sequence<ReceiptUiModel> = emptySequence()
}
