package app.order.model

import app.receipt.ReceiptUiModel

/**
 * [UiModel] for the receipt.
 *
 * @property content The receipt.
 */
data class OrderReceiptUiModel(
    val content: ReceiptUiModel,
) : UiModel
