/*
 * Pairs an order id with an error message, both as UI text.
 */
package app.order.model

import androidx.compose.runtime.Stable
import app.linkify.UiText

@Stable
data class QrCodeErrorUiModel(
    val orderId: UiText,
    val message: UiText
)
