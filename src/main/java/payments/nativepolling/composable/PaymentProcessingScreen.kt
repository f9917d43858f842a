/*
 * Shows a waiting screen while a payment is polled, passes each new status from the view model to
 * the caller, and offers cancellation after a delay. PaymentProcessingScreen reads the model's
 * status state and reacts to it in an effect keyed on that value. A second effect sets a saved
 * flag after 30 seconds, which reveals ProcessingPaymentMessage and CancelButton. The button sets
 * a saved dialog flag, which adds PaymentPollingCancelDialog to the screen. Confirming the dialog
 * sends CancelPaymentAction to the model and clears the flag, while dismissing it only clears the
 * flag.
 */
package payments.nativepolling.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.ComponentSize2 as ButtonSize
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.SpinnerSize as PieSize
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.privomex.pie2.components.WidthMode
import com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel
import app.resources5.PieImageIds
import kotlinx.coroutines.delay
import locals.LocalPaymentOptionsFlag
import payment.PaymentAction
import payment.PaymentAction.ErrorAction
import payment.PaymentAction.PaymentStatusUiState
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.orders.status.PaymentStatus2 as PaymentStatus
import strings.PaymentStrings
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.toStyledString

/**
 * Payment Processing screen.
 * This component displays a loading state while processing the payment, and it gives
 * the option to cancel the processing with a dialog with a main and a second action.
 * The main action requests the cancellation of the payment and closes the dialog,
 * while the second action dismisses the dialog and keeps on this screen.
 *
 * @param model       The `PaymentsNativePollingViewModel` instance.
 * @param onPaymentStatusUpdated Callback invoked when the payment status is updated.
 * @param onPaymentStatusFailed Callback invoked when the payment status reports an error.
 * @param modifier    The modifier to be applied to the layout corresponding to the PaymentProcessingScreen.
 **/

@Composable
fun PaymentProcessingScreen(
    model: PaymentsNativePollingViewModel,
    onPaymentStatusUpdated: (PaymentStatusUiState) -> Unit,
    onPaymentStatusFailed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is read as a State, so the delegated read below subscribes this composable and the
    // keyed effect to status changes.
    val paymentStatusState = model.paymentStatusState
    // Holds the MutableState object itself instead of delegating to it, so reads and writes go
    // through .value. Because it is saveable, a true value survives configuration changes, and the
    // message and button do not hide again.
    var isProcessingMessageVisible = rememberSaveable { mutableStateOf(false) }
    // Destructured into the current value and its setter. The setter is passed straight to
    // CancelButton and the dialog, which call it with true to open and false to close.
    val (showCancelDialog, setShowCancelDialog) = rememberSaveable { mutableStateOf(false) }

    // After 30 seconds the extra message and the cancel button are shown
    LaunchedEffect(Unit) {
        // The timer starts over each time the screen enters composition. If the flag was already
        // restored as true, setting it again changes nothing visible.
        delay(30000L)
        isProcessingMessageVisible.value = true
    }

    val paymentStatus by paymentStatusState

    // Runs on first composition and again whenever the model publishes a value that differs from
    // the previous one. An equal value does not call the callbacks again.
    LaunchedEffect(paymentStatus) {
        // Only these two types are forwarded. Any other value falls into the empty branch and
        // nothing is reported.
        when(paymentStatus) {
            is PaymentStatusUiState -> {
                // The explicit cast is needed because a delegated property cannot be smart cast
                // after the is check.
                onPaymentStatusUpdated(paymentStatus as PaymentStatusUiState)
            }
            is ErrorAction -> {
                onPaymentStatusFailed()
            }
            else -> {
            }
        }
    }

    // Vertical scrolling keeps all the content reachable when it is taller than the screen. The
    // column is centred inside the box.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Uses the same string as the title below as its content description.
            Image(
                painter = painterResource(PieImageIds.img_pie_bag_fees_1_large),
                contentScale = ContentScale.Fit,
                contentDescription = stringResource(PaymentStrings.payment_native_polling_processing_payment),
                modifier = Modifier.size(200.dp)
            )
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.contentSpacing))
            Text(
                text = stringResource(PaymentStrings.payment_native_polling_processing_payment),
                color = JetThemeValues.colors.textDefault,
                style = JetThemeValues.typography.titleStyle,
            )
            // Appears only after the 30 second timer. The first time it is composed, it plays its
            // own enter animation.
            if (isProcessingMessageVisible.value) {
                ProcessingPaymentMessage()
            }

            Spacer(modifier = Modifier.height(JetThemeValues.spacings.spinnerTopSpacing))

            PieSpinner(
                size = PieSize.Small,
                variant = ThirdPartyButtonVariant.Brand
            )

            Spacer(modifier = Modifier.height(JetThemeValues.spacings.spinnerBottomSpacing))
            // Cancelling is also gated by the timer, so the button cannot be reached during the
            // first 30 seconds.
            if (isProcessingMessageVisible.value) {
                CancelButton(onCancel = setShowCancelDialog)
            }
            // The dialog is kept in composition only while the flag is true. It always passes
            // isVisible as true, so removing it here is what hides it.
            if (showCancelDialog) {
                // Whatever status the dialog reports, the model receives CancelPaymentAction.
                PaymentPollingCancelDialog(
                    onStatusAction = { status ->
                        model.handleIntent(PaymentAction.CancelPaymentAction)
                    },
                    onCancelDialogVisibleChange = setShowCancelDialog
                )
            }
        }
    }
}

/**
 * Two centred body texts that fade and expand in when first composed. The caller's modifier is
 * applied to the inner column, not to the animation wrapper.
 */
@Composable
fun ProcessingPaymentMessage(
    modifier: Modifier = Modifier,
) {
    // The same spacing pads the column and separates the two texts.
    val spacing = JetThemeValues.spacings.contentSpacing
    // The state starts hidden and targets visible, so the enter animation plays. Whether this
    // message shows at all is decided by the caller's condition.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn() + expandVertically()
    ) {
        Column(
            modifier = modifier
                .padding(spacing)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(PaymentStrings.payment_native_polling_processing_payment_first_message),
                color = JetThemeValues.colors.textDefault,
                style = JetThemeValues.typography.bodyStyle,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(spacing))

            Text(
                text = stringResource(PaymentStrings.payment_native_polling_processing_payment_second_message),
                color = JetThemeValues.colors.textDefault,
                style = JetThemeValues.typography.bodyStyle,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * An outlined, fixed-width button that asks to open the cancel dialog. While
 * LocalPaymentOptionsFlag.current is true, a shimmering placeholder in the button's shape covers
 * it. The test tag lets UI tests find it.
 */
@Composable
private fun CancelButton(
    modifier: Modifier = Modifier,
    onCancel: (Boolean) -> Unit,
) {
    PieButton(
        label = stringResource(PaymentStrings.checkout_payment_cancel_dialog_button_cancel),
        onClick = { onCancelRequested(onCancel) },
        modifier = modifier
            .placeholder(
                visible = LocalPaymentOptionsFlag.current,
                shape = JetThemeValues.shapes.buttonShape,
                highlight = PlaceholderHighlight.shimmer(),
            )
            .testTag("cancel_button_select_tag"),
        variant = ButtonVariant.Outline,
        toggleState = LoadableToggleState.Enabled,
        size = ButtonSize.SmallProductive,
        width = WidthMode.Fixed,
    )
}

/**
 * Always passes true, so clicking can only open the dialog, never close it.
 */
private fun onCancelRequested(onCancel: (Boolean) -> Unit) {
    onCancel(true)
}

/**
 * The main action confirms cancellation and closes the dialog, and the secondary action only
 * closes it. The title, message and labels come from string resources, and the message is passed
 * through toStyledString.
 */
@Composable
private fun PaymentPollingCancelDialog(
    onStatusAction: (PaymentStatus) -> Unit,
    onCancelDialogVisibleChange: (Boolean) -> Unit,
) {
    PieDialog(
        actions = DialogActions(
            mainAction = AccessibleAction(
                label = stringResource(PaymentStrings.payment_native_polling_dialog_main_action),
                onClick = {
                    onCancelDialogConfirmed(onStatusAction, onCancelDialogVisibleChange)
                }
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(PaymentStrings.payment_native_polling_dialog_second_action),
                onClick = {
                    onCancelDialogDismissed(onCancelDialogVisibleChange)
                }
            ),
        ),
        title = stringResource(PaymentStrings.payment_native_polling_cancel_dialog_title),
        message = stringResource(PaymentStrings.payment_native_polling_cancel_dialog_message).toStyledString(),
        isVisible = true,
        canDismissOnClickOutside = true
    )
}

/**
 * Reports the cancelled status before hiding the dialog, so both happen within the same click and
 * the cancel request goes out first.
 */
private fun onCancelDialogConfirmed(
    onStatusAction: (PaymentStatus) -> Unit,
    onCancelDialogVisibleChange: (Boolean) -> Unit,
) {
    onStatusAction(PaymentStatus.CANCELLED)
    onCancelDialogVisibleChange(false)
}

/**
 * Only hides the dialog; nothing is sent to the model, and the screen stays as it was.
 */
private fun onCancelDialogDismissed(onCancelDialogVisibleChange: (Boolean) -> Unit) {
    onCancelDialogVisibleChange(false)
}
