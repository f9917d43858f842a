/*
 * Holds a composable lambda that draws the cancellation dialog with its image and handlers that do
 * nothing.
 */
package app.payments.webview

import androidx.compose.runtime.Composable

object PaymentCancellationDialogSingletons {
  val `cancelDialogPreviewLambda` = @Composable {
    PaymentCancellationDialog(
      onCancel = {},
      onContinue = {},
      hideImage = false,
    )
  }
}
