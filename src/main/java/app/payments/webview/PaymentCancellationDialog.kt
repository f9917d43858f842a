/*
 * Shows a dismissible alert asking whether to cancel a payment. Cancelling is the main action and
 * continuing to pay is the secondary one, and each is wired to the caller's handler. The hideImage
 * flag removes the illustration and moves the title to the start. A preview renders the dialog
 * inside the app theme.
 */
package app.payments.webview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import strings.PaymentStrings
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.TitleAlignment

/**
 * Preview with the image shown and handlers that do nothing, wrapped in JetBridgeTheme so theme
 * values resolve.
 */
@Composable
@Preview(showBackground = true)
private fun PaymentCancelDialogPreview() {
  JetBridgeTheme {
    PaymentCancellationDialog(
      hideImage = false,
      onCancel = {},
      onContinue = {},
    )
  }
}

/**
 * Contains all content and interaction handlers for the cancel payment flow alert dialog.
 */
@Composable
fun PaymentCancellationDialog(
  onCancel: () -> Unit,
  onContinue: () -> Unit,
  hideImage: Boolean
) {
  // Both button labels are read from string resources each time the dialog composes.
  val actions = DialogActions(
    mainAction = AccessibleAction(
      label = stringResource(PaymentStrings.checkout_payment_cancel_dialog_button_cancel),
      onClick = onCancel
    ),
    secondaryAction = AccessibleAction(
      label = stringResource(PaymentStrings.checkout_payment_cancel_dialog_button_pay),
      onClick = onContinue
    ),
  )

  // With hideImage false, the small cancel illustration is shown and the title is centred. With
  // true, no painter is passed and the title aligns to the start.
  PieDialog(
    actions = actions,
    title = stringResource(PaymentStrings.checkout_payment_cancel_dialog_title),
    message = stringResource(PaymentStrings.checkout_payment_cancel_dialog_body).toStyledString(),
    painter = if (!hideImage) painterResource(PieImageIds.img_pie_cancel_payment_small) else null,
    alignment = if (!hideImage) TitleAlignment.Center else TitleAlignment.Start,
    dismissOnBackPress = true,
    dismissOnClickOutside = true
  )
}
