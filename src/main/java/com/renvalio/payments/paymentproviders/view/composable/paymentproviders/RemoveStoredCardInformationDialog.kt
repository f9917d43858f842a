/*
 * Shows a confirmation dialog for deleting a stored payment method and reports the user's choice
 * through callbacks, holding no state of its own. Confirming sets the caller's MutableState and
 * emits a PaymentSheetEvent. Declining turns one-click payment back on and hides the dialog. Both
 * buttons read loading flags from PaymentPartnerUiModel, so the caller must recompose the dialog
 * as a deletion progresses and hide it through setShowDialog.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.checkout.cash.PaymentPartnerUiModel
import app.preview.EtaPreview
import app.preview.EtaPreviewProvider
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.TitleAlignment
import app.checkout.events.PaymentSheetEvent
import paymentresources.PaymentStrings
import app.theme3.JetThemeValues

@Composable
fun RemoveStoredCardInformationDialog(
    setShowDialog: (Boolean) -> Unit,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    isSavedPaymentDeleted: MutableState<Boolean>,
    selectOneClickPayment: (Boolean) -> Unit,
    onUiAction: (PaymentSheetEvent) -> Unit,
    selectedPaymentMethod: String?,
    previousSelectedItem: String,
    modifier: Modifier = Modifier,
) {
    // Confirming does not close the dialog. It sets isSavedPaymentDeleted to true before sending
    // the event, so that flag is already true when the event is handled. The event names
    // selectedPaymentMethod and falls back to previousSelectedItem when it is null, so null with
    // "card" sends "card". The action is disabled while isDeleteSavedPaymentMethodLoading is true.
    val confirmStoredCardRemove = AccessibleAction(
        stringResource(PaymentStrings.customer_details_primary_cta_button),
        onClick = {
            isSavedPaymentDeleted.value = true
            onUiAction(
                PaymentSheetEvent.PaymentDetailsUnSaved(
                    selectedPaymentMethod ?: previousSelectedItem,
                ),
            )
        },
        enabled = !paymentPartnerUiModel.isDeleteSavedPaymentMethodLoading,
    )

    // This gives the same flag a visual form: the primary button shows a loading state during
    // deletion and is enabled otherwise.
    val confirmButtonState = if (paymentPartnerUiModel.isDeleteSavedPaymentMethodLoading) {
        LoadableToggleState.Loading()
    } else {
        LoadableToggleState.Enabled
    }

    // Declining turns one-click payment back on before hiding the dialog. It is disabled while
    // isDeleteSavedPaypalTokenLoading is true.
    val declineStoredCardRemove = AccessibleAction(
        stringResource(PaymentStrings.customer_details_secondary_cta_button),
        onClick = {
            selectOneClickPayment(true)
            setShowDialog(false)
        },
        enabled = !paymentPartnerUiModel.isDeleteSavedPaypalTokenLoading,
    )

    val declineButtonState = if (paymentPartnerUiModel.isDeleteSavedPaypalTokenLoading) {
        LoadableToggleState.Disabled
    } else {
        LoadableToggleState.Enabled
    }

    val dialogActions = DialogActions(
        mainAction = confirmStoredCardRemove,
        mainButtonState = confirmButtonState,
        mainButtonVariant = ButtonVariant2.Primary,
        secondaryAction = declineStoredCardRemove,
        secondaryButtonState = declineButtonState,
        secondaryButtonVariant = ButtonVariant2.Ghost,
        buttonsSize = ComponentSize2.SmallExpressive,
        style = DialogActions.DialogActionsLayout.SideBySide,
    )

    // A back press or an outside tap only hides the dialog and, unlike the decline button, does
    // not call selectOneClickPayment. The confirmation text is passed as the title, with no
    // separate message.
    PieDialog(
        actions = dialogActions,
        title = DialogTitle.Default(stringResource(PaymentStrings.checkout_details_payment_details_delete_confirm_dialog_body)),
        modifier =
        modifier.padding(
            top = JetThemeValues.spacings.large,
            bottom = JetThemeValues.spacings.large,
        ),
        alignment = TitleAlignment.Start,
        message = null,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        onDismiss = { setShowDialog(false) },
    )
}

@Composable
private fun RemoveStoredCardInformationDialogPreview(
    @PreviewParameter(EtaPreviewProvider::class) eta: EtaPreview,
) {
    JetBridgeTheme(true) {
        val onChange = remember {
            { value: Boolean -> }
        }

        throw NullPointerException()
    }
}
