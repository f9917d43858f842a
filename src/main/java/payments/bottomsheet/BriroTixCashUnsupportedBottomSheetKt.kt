/*
 * Shows a modal bottom sheet whose title, body and skip button are string resources filled with
 * the partner's brandPlusName. The sheet composable collects three view model flows: the partner
 * state, the cash-composition flag and the selected payment method. Its proceed logic sends either
 * a cash-composition navigation event or an invokeOnClick call with an empty dropdown choice, and
 * it only dismisses when no method is selected. The skip button and sheet dismissal both run this
 * logic. The back button first sets a saved flag that turns the dismissal path into a no-op.
 */
package payments.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import app.checkout.cash.PaymentPartnerState
import app.theme.JetBridgeTheme

import app.ui.AccessibleAction

import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.invokeOnClick
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel

import payments.ui.DropdownData

import app.checkout.events.PaymentOptionsEvent
import app.checkout.events.PaymentSheetEvent

import app.resources5.PieImageIds

import strings.PaymentStrings

import app.theme3.JetThemeValues

@Composable
fun BriroTixCashUnsupportedBottomSheet(
    viewModel: PaymentPartnersViewModel,
    onDismiss: () -> Unit,
    onUiAction: (PaymentSheetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collecting the flow as state recomposes the sheet whenever the partner state changes, so the
    // title and body follow brandPlusName.
    val paymentPartnerState by viewModel.paymentPartnersUiState.collectAsState()

    // The safe cast yields null for any other partner state, so brandPlusName falls back to an
    // empty string rather than failing.
    val isPaymentPartnersDisplayed = paymentPartnerState as? PaymentPartnerState.DisplayPaymentPartners

    val shouldShowCashCompositionViewUiState by viewModel.shouldShowCashCompositionViewUiState.collectAsState()

    // This is kept as a State object rather than delegated, so the click lambdas read the method
    // selected at the moment they run.
    val currentPaymentMethod = viewModel.selectedPaymentMethod.collectAsState()

    val brandPlusName: String = isPaymentPartnersDisplayed?.paymentPartnerUiModel?.brandPlusName.orEmpty()

    // rememberSaveable keeps this flag across configuration changes, so a back choice made before
    // rotation still suppresses the proceed path afterwards.
    var isBackNavigation by rememberSaveable { mutableStateOf(false) }

    // This lambda is also the sheet state's dismiss callback, so dismissing the sheet is treated
    // as proceeding unless the back button ran first.
    val onPrimaryAction: () -> Unit = {
        when {
            // The back button has already called onDismiss, so running the proceed path here would
            // act on a choice the user declined.
            isBackNavigation -> Unit // already dismissed through the back button
            else -> {
                val paymentMethod = currentPaymentMethod.value
                if (paymentMethod != null) {
                    when {
                        // When the view model asks for the cash composition view, a navigation
                        // event replaces the direct click, and onUiAction is not used.
                        shouldShowCashCompositionViewUiState -> {
                            viewModel.dispatchUiEvent(
                                PaymentPartnersAction.DispatchPaymentMethodEvent(
                                    PaymentOptionsEvent.PopupAndNavigateToCashCompositionSelection
                                )
                            )
                        }
                        else -> {
                            // An empty id and name are passed as the payment choice, since this
                            // sheet offers no dropdown selection of its own.
                            val dropDownData = DropdownData(
                                id = "",
                                name = ""
                            )
                            invokeOnClick(
                                displayPaymentMethod = paymentMethod,
                                paymentChoice = dropDownData,
                                isOneClickPaymentChecked = false,
                                onUiAction = onUiAction,
                                isProceed = true
                            )
                        }
                    }
                } else {
                    // With no selected payment method there is nothing to proceed with, so the
                    // sheet only closes.
                    onDismiss()
                }
            }
        }
    }

    // The sheet state calls onPrimaryAction on dismissal, which ties gesture dismissal to the same
    // proceed logic as the skip button.
    val sheetState = rememberPieBottomSheetState(onDismiss = onPrimaryAction)

    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(
                stringResource(
                    PaymentStrings.payment_options_jet_plus_subscription_cash_card_preselection_title,
                    brandPlusName
                )
            ),
            contents = BottomSheetHeader.SheetContents.SmallIllustrationContents(
                painterResource(PieImageIds.img_pie_money_small),
                backgroundGradient = JetThemeValues.gradients.brirotixBrand01,
            ),
        ),
        modifier = modifier,
        footer = BottomSheetFooter(
            AccessibleAction(
                stringResource(PaymentStrings.payment_options_back_to_payment_methods),
                {
                    // The flag must be set before onDismiss, so that if the dismissal reaches
                    // onPrimaryAction it falls into the no-op branch.
                    isBackNavigation = true
                    onDismiss()
                }
            ),
            AccessibleAction(
                stringResource(
                    PaymentStrings.payment_options_jet_plus_subscription_skip_jet_plus,
                    brandPlusName
                ),
                {
                    // This repeats the proceed logic without the isBackNavigation check, so the
                    // skip button proceeds even after a back press set the flag.
                    val paymentMethod = currentPaymentMethod.value
                    if (paymentMethod != null) {
                        when {
                            shouldShowCashCompositionViewUiState -> {
                                viewModel.dispatchUiEvent(
                                    PaymentPartnersAction.DispatchPaymentMethodEvent(
                                        PaymentOptionsEvent.PopupAndNavigateToCashCompositionSelection
                                    )
                                )
                            }
                            else -> {
                                invokeOnClick(
                                    displayPaymentMethod = paymentMethod,
                                    paymentChoice = DropdownData("", ""),
                                    isOneClickPaymentChecked = false,
                                    onUiAction = onUiAction,
                                    isProceed = true
                                )
                            }
                        }
                    } else {
                        onDismiss()
                    }
                }
            ),
            BottomSheetFooter.FooterVariant.FullWidth,
        ),
        state = sheetState,
        content = {
            item {
                // The content sits in a single item of the sheet's content block and receives the
                // same brandPlusName as the title.
                BriroTixCashUnsupportedBottomSheetContent(brandPlusName)
            }
        }
    )
}

@Composable
internal fun BriroTixCashUnsupportedBottomSheetContent(
    brandName: String,
    modifier: Modifier = Modifier,
) {
    // The container background colour is applied to the row behind the description text.
    Row(
        modifier = modifier
            .background(JetThemeValues.colors.containerDefault),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // brandName is passed twice because the description resource takes two format arguments,
        // and both get the same name.
        Text(
            text = stringResource(
                id = PaymentStrings.payment_options_jet_plus_subscription_cash_not_supported_description,
                brandName,
                brandName
            ),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.body
        )
    }
}

@Preview
@Composable
private fun BriroTixPaymentUnsupportedBottomSheetPreview() {
    JetBridgeTheme(true) {
        // The preview renders only the content with a sample brand name, since the full sheet
        // needs a view model.
        BriroTixCashUnsupportedBottomSheetContent("Example Plus")
    }
}
