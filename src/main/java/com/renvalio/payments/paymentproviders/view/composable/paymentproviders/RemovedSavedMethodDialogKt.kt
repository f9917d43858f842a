/*
 * Shows a confirmation dialog for removing a saved payment method, with a primary Remove action
 * and a ghost Cancel action laid out side by side. Remove marks the caller's loading state as true
 * and then sends a RemoveSavedPaymentMethod event built from selectedItem, choiceId and
 * preselectedPaymentMethod through onUiAction. Cancel and dismissing the dialog both only call
 * setShowDialog(false). While the model reports a deletion in progress, both actions are disabled
 * and the primary button shows its loading state.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.TitleAlignment
import app.checkout.events.PaymentSheetEvent
import app.checkout.cash.PaymentPartnerUiModel
import app.preview.TrackingPreview
import app.preview.TrackingPreviewProvider
import strings.PaymentStrings
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString

/**
 * The enabled and loading look of the buttons is read from paymentPartnerUiModel, not from
 * isDeleteSavedPaymentLoading, so the loading look only appears once the caller reflects the
 * deletion in the model.
 */
@Composable
fun RemovedSavedMethodDialog(
    setShowDialog: (Boolean) -> Unit,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    onUiAction: (PaymentSheetEvent) -> Unit,
    isDeleteSavedPaymentLoading: MutableState<Boolean>,
    selectedItem: String,
    choiceId: String,
    preselectedPaymentMethod: Boolean,
    modifier: Modifier = Modifier,
) {
    // PieDialog and DialogActions take positional arguments here, so any reordering must follow
    // their parameter order exactly.
    PieDialog(
        DialogActions(
            AccessibleAction(
                stringResource(PaymentStrings.payment_option_remove_saved_method_dialog_primary_remove),
                {
                    // The flag is set before the event is sent, and this dialog only ever sets it
                    // to true, so resetting it is up to whoever holds the state.
                    isDeleteSavedPaymentLoading.value = true
                    onUiAction(
                        PaymentSheetEvent.RemoveSavedPaymentMethod(
                            selectedItem,
                            choiceId,
                            preselectedPaymentMethod,
                        ),
                    )
                },
                !paymentPartnerUiModel.isDeleteSavedPaymentMethodLoading,
            ),
            if (paymentPartnerUiModel.isDeleteSavedPaymentMethodLoading) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            ButtonVariant2.Primary,
            AccessibleAction(
                stringResource(PaymentStrings.payment_option_remove_saved_method_dialog_secondary_cancel),
                { setShowDialog(false) },
                !paymentPartnerUiModel.isDeleteSavedPaymentMethodLoading,
            ),
            LoadableToggleState.Enabled,
            ButtonVariant2.Ghost,
            ComponentSize2.SmallExpressive,
            DialogActions.DialogActionsLayout.SideBySide,
        ),
        DialogTitle.Default(stringResource(PaymentStrings.payment_option_remove_saved_method_dialog_title)),
        modifier.fillMaxWidth(),
        TitleAlignment.Start,
        stringResource(PaymentStrings.payment_option_remove_saved_method_dialog_body).toStyledString(),
        true,
        true,
        onDismiss = { setShowDialog(false) },
    )
}

/**
 * The preview's callbacks do nothing and its ids are empty strings, so it only shows the layout
 * for the provided model.
 */
@Preview(showBackground = true)
@Composable
private fun RemovedSavedMethodDialogPreview(
    @PreviewParameter(TrackingPreviewProvider::class) preview: TrackingPreview,
) {
    JetBridgeTheme(true) {
        RemovedSavedMethodDialog(
            setShowDialog = { },
            paymentPartnerUiModel = preview.paymentPartnerUiModel,
            onUiAction = { },
            isDeleteSavedPaymentLoading = mutableStateOf(false),
            selectedItem = "",
            choiceId = "",
            preselectedPaymentMethod = true,
        )
    }
}
