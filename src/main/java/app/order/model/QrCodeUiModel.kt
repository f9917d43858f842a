/*
 * Holds a QR code's order id, collection state, body texts, icon, error model and click callback.
 */
package app.order.model

import androidx.compose.runtime.Stable
import app.linkify.UiText

@Stable
data class QrCodeUiModel(
    val orderId: String,
    val isReadyForCollection: Boolean,
    val orderPlacedBody: Int,
    val readyForCollectionBody: UiText,
    val icon: Int,
    val errorUiModel: QrCodeErrorUiModel,
    val onClick: () -> Unit,
)
