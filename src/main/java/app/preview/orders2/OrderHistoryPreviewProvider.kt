/*
 * Preview provider for refund models whose values sequence is empty, so previews bound to it get
 * no parameter values.
 */
package app.preview.orders2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import app.receipt.ReceiptUiModel

class OrderHistoryPreviewProvider : PreviewParameterProvider<ReceiptUiModel.RefundUiModel> {
    override val values: Sequence<ReceiptUiModel.RefundUiModel> = emptySequence()
}
