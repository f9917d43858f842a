/*
 * Preview provider typed to SubTotalUiModel with an empty values sequence, so it supplies no
 * samples.
 */
package app.preview.orders2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import app.receipt.ReceiptUiModel

class OrderStatusPreviewProvider: PreviewParameterProvider<ReceiptUiModel.SubTotalUiModel> {
    override val values: Sequence<ReceiptUiModel.SubTotalUiModel> = emptySequence()
}
