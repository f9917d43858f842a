/*
 * Shows a modal bottom sheet whose title, body text and secondary button all carry a brand name
 * read from the payment partners view model. The sheet also has an illustration header and a
 * two-button footer. The partner state and the selected method and sub-method flows are collected
 * as Compose state. The main button calls onFinish directly, and the secondary button only asks
 * the sheet state to close. The dismiss handler given to that state submits the current selection
 * through submitSelection, which dispatches a UI event and then finishes, or it calls onDismiss
 * when no method is selected.
 */
package payments.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.invokeOnClick
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import app.checkout.cash.DisplayItem
import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.PaymentPartnerState
import app.checkout.events.PaymentSheetEvent
import app.resources5.PieImageIds
import strings.PaymentStrings
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import app.ui.AccessibleAction
import payments.ui.DropdownData

@Composable
private fun BriroTixPaymentUnsupportedBottomSheetContent(
    brandName: String,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = AppTheme.colors.contentBackground

    Row(
        modifier = modifier
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The format string takes the brand name twice, so the same value fills both placeholders.
        Text(
            text = stringResource(
                PaymentStrings.payment_options_jet_plus_subscription_card_required_payment_method_update_notification,
                brandName,
                brandName,
            ),
            style = AppTheme.typography.body,
            color = AppTheme.colors.contentText,
        )
    }
}

// region Payment
@Composable
fun BriroTixPaymentUnsupportedBottomSheet(
    viewModel: PaymentPartnersViewModel,
    onDismiss: () -> Unit,
    onFinish: () -> Unit,
    onUiAction: (PaymentSheetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The safe cast turns any partner state other than DisplayPaymentPartners into null, so the
    // sheet still renders for other states instead of throwing.
    val uiState = viewModel.paymentPartnersUiState
        .collectAsState()
        .value as? PaymentPartnerState.DisplayPaymentPartners
    val selectedPaymentMethod by viewModel.selectedPaymentMethod.collectAsState()
    val selectedSubPaymentMethod by viewModel.selectedSubPaymentMethod.collectAsState()

    // Falls back to an empty string when the state, its model or the name is null, and that one
    // value feeds the title, the body and the skip button.
    val brandName = uiState?.paymentPartnerUiModel?.brandPlusName ?: ""

    // The handler copies the delegated selection into a local because a by-delegated local cannot
    // be smart cast to non-null. Reading it inside the handler takes the selection as it is at
    // dismissal.
    val bottomSheetState = rememberPieBottomSheetState(
        onDismiss = {
            // With a method chosen the selection is submitted, otherwise the sheet is just dismissed
            val paymentMethod = selectedPaymentMethod
            if (paymentMethod != null) {
                // A null sub-method is allowed here, and submitSelection turns it into an empty id
                // and name.
                submitSelection(
                    selectedPaymentMethod = paymentMethod,
                    selectedSubPaymentMethod = selectedSubPaymentMethod,
                    onUiAction = onUiAction,
                    onFinish = onFinish,
                )
            } else {
                onDismiss()
            }
        },
    )
    // The main action bypasses submitSelection and calls onFinish directly, while the secondary
    // action only closes the sheet through its state.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(
                text = stringResource(
                    PaymentStrings.payment_options_jet_plus_subscription_card_preselection_title,
                    brandName,
                ),
            ),
            contents = BottomSheetHeader.SheetContents.SmallIllustrationContents(
                painter = painterResource(PieImageIds.img_pie_cancel_payment_small),
                backgroundGradient = AppTheme.gradients.brirotixBrand01,
            ),
        ),
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(PaymentStrings.payment_options_pay_with_card),
                onClick = onFinish,
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(
                    PaymentStrings.payment_options_jet_plus_subscription_skip_jet_plus,
                    brandName,
                ),
                onClick = {
                    bottomSheetState.closeBottomSheet()
                },
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth,
            closeAfterMainAction = false,
        ),
        state = bottomSheetState,
    ) {
        item {
            BriroTixPaymentUnsupportedBottomSheetContent(
                brandName = brandName,
                modifier = Modifier,
            )
        }
    }
}

/**
 * Previews only the body text, with a fixed brand name and no view model.
 */
@Preview
@Composable
private fun BriroTixPaymentUnsupportedBottomSheetPreview() {
    JetBridgeTheme(true) {
        BriroTixPaymentUnsupportedBottomSheetContent(
            brandName = "JET+",
        )
    }
}

/**
 * Passes the chosen method to invokeOnClick with one-click payment always unchecked, and calls
 * onFinish only after invokeOnClick returns.
 */
private fun submitSelection(
    selectedPaymentMethod: DisplayPaymentMethod,
    selectedSubPaymentMethod: DisplayItem?,
    onUiAction: (PaymentSheetEvent) -> Unit,
    onFinish: () -> Unit,
) {
    invokeOnClick(
        displayPaymentMethod = selectedPaymentMethod,
        paymentChoice =
            DropdownData(
                id = selectedSubPaymentMethod?.id.orEmpty(),
                name = selectedSubPaymentMethod?.displayName.orEmpty(),
            ),
        isOneClickPaymentChecked = false,
        onUiAction = onUiAction,
    )
    onFinish()
}
// endregion
