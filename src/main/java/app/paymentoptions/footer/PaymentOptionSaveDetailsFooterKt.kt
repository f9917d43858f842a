/*
 * Shows the save-payment-details checkbox footer for a payment option and turns each checkbox
 * change into callbacks and PaymentSheetEvent values. The starting checked state is true if the
 * method has one-click details, the user is a first-time recurring user, or recurring payment is
 * already checked. rememberSaveable keeps that state across recreation. The caller owns
 * isSavedPaymentDeleted and isDeleteSavedPaymentLoading, which this footer reads and writes.
 * Unchecking a saved PayPal method does not uncheck anything here; it sets the loading flag and
 * opens the dialog through setShowDialog.
 */
package app.paymentoptions.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.PaymentPartnerUiModel
import app.preview.BannerPreview
import app.preview.BannerPreviewProvider
import app.theme.JetBridgeTheme
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.RememberCheckbox
import app.checkout.events.PaymentSheetEvent
import app.payment3.PaymentMethodItem.PaymentType

@Composable
internal fun PaymentOptionSaveDetailsFooter(
    displayPaymentMethod: DisplayPaymentMethod,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    itemKey: String,
    isDeleteSavedPaymentLoading: MutableState<Boolean>,
    setShowDialog: (Boolean) -> Unit,
    isSavedPaymentDeleted: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = { _ -> },
    onEvent: (PaymentSheetEvent) -> Unit = { _ -> }
) {
    val isFirstTimeOneClick = paymentPartnerUiModel.recurringPaymentFirstTimeUser
    val isRecurringChecked = displayPaymentMethod.hasOneClickPaymentDetails ||
        isFirstTimeOneClick || paymentPartnerUiModel.isRecurringPaymentChecked
    // rememberSaveable has no keys, so this runs only on first composition, and later changes to
    // the three inputs do not reset the checkbox.
    val isChecked = rememberSaveable {
        mutableStateOf(isRecurringChecked)
    }
    val isPayPal = rememberSaveable {
        // The comparison ignores case, so the payment type matches the PayPal value whatever its
        // capitalisation.
        displayPaymentMethod.paymentType.equals(PaymentType.PAYPAL.value, true)
    }

    PaymentOptionsFooter(
        stringResId = null,
        modifier = modifier,
        contentOrderComposition = Arrangement.Start,
        footerContent = {
            RememberCheckbox(
                isChecked.value && !isSavedPaymentDeleted.value,
                { checked ->
                    if (checked) {
                        isChecked.value = true
                        onCheckedChange(true)
                        onEvent(PaymentSheetEvent.PaymentDetailsSaved(itemKey))
                        // The event passes true so that the saved-details check is updated without
                        // an API call.
                        onEvent(PaymentSheetEvent.UpdatePaymentDetailsCheckWithoutAPICall(true))
                    } else if (displayPaymentMethod.hasOneClickPaymentDetails && isPayPal) {
                        // isChecked stays true on this path, so the line after the branches sets
                        // isSavedPaymentDeleted to false, and removal is left to the dialog.
                        isDeleteSavedPaymentLoading.value = true
                        setShowDialog(true)
                    } else {
                        isChecked.value = false
                        onCheckedChange(false)
                        onEvent(PaymentSheetEvent.UpdatePaymentDetailsCheckWithoutAPICall(false))
                    }
                    // Keeps the deleted flag opposite to the local state: a plain uncheck sets it
                    // true, and a check clears it.
                    isSavedPaymentDeleted.value = !isChecked.value
                },
                Modifier
            )
        }
    )
}

@Composable
private fun PaymentOptionSaveDetailsFooterPreview(
    @PreviewParameter(provider = BannerPreviewProvider::class) preview: BannerPreview
) {
    JetBridgeTheme(true) {
        // The preview content always fails on a null reference.
        throw NullPointerException()
    }
}
