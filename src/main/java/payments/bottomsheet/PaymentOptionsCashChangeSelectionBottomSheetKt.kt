/*
 * Shows a modal bottom sheet where the user picks how a cash payment is made up, either an
 * exact-amount option or a composition option with its money amount. The cash-compositions view
 * model is built from the incoming composition and currency code, and it supplies a UI model whose
 * options are drawn as a radio group. Each radio click goes back through the model's dispatch
 * callback. The footer's main action reads the selected payment method and the selected
 * composition when it is clicked, then hands both to invokeOnClick together with onUiAction.
 */
package payments.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieBottomSheetState
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.invokeOnClick
import com.renvalio.payments.paymentproviders.viewmodel.PaymentOptionsCashCompositionsViewModel
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import app.checkout.cash.CashComposition
import app.checkout.cash.PaymentOptionsCashCompositionsUiModel as PaymentOptionsUiModel
import app.checkout.events.PaymentSheetEvent
import strings.PaymentStrings
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import payments.ui.DropdownData

/**
 * The default view model comes from hiltViewModel through the Factory2 creation callback, which
 * receives cashComposition and currencyCode. hiltViewModel reuses an existing instance for the
 * same owner, so these arguments only take effect when the view model is first created. Later
 * changes to them do not rebuild it.
 */
@Composable
fun PaymentOptionCashChangeSelectionBottomSheet(
    viewModelPaymentPartners: PaymentPartnersViewModel,
    cashComposition: CashComposition?,
    onUiAction: (PaymentSheetEvent) -> Unit,
    bottomSheetState: PieBottomSheetState,
    currencyCode: String?,
    modifier: Modifier = Modifier,
    cashCompositionsViewModel: PaymentOptionsCashCompositionsViewModel =
        hiltViewModel(
            creationCallback = { factory: PaymentOptionsCashCompositionsViewModel.Factory2 ->
                factory.create(
                    cashComposition,
                    currencyCode,
                )
            },
        ),
) {
    // Both flows are StateFlows collected as Compose state, so new values trigger recomposition.
    // The click handler reads .value at click time, so it sees the latest selection rather than
    // the value from an earlier composition.
    val cashCompositionsState = cashCompositionsViewModel.cashCompositionsUiModel.collectAsState()
    val selectedPaymentMethodState = viewModelPaymentPartners.selectedPaymentMethod.collectAsState()
    // The header is built first and then passed into the modal through let. It uses pull-tab
    // controls, a text title and a small illustration on the theme's illustration background.
    BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.PullTabControls,
        title =
            BottomSheetHeader.SheetTitle.TextTitle(
                stringResource(PaymentStrings.payment_options_cash_selection_title),
            ),
        contents =
            BottomSheetHeader.SheetContents.SmallIllustrationContents(
                painterResource(PieImageIds.img_pie_account_credit_small),
                JetThemeValues.colors.illustrationBackground,
            ),
    ).let { bottomSheetHeader ->
        PieBottomSheetModal(
            header = bottomSheetHeader,
            modifier = modifier,
            footer =
                BottomSheetFooter(
                    mainAction =
                        AccessibleAction(
                            label = stringResource(PaymentStrings.payment_options_cash_selection_primary_action),
                            onClick = {
                                val paymentMethod = selectedPaymentMethodState.value
                                invokeOnClick(
                                    displayPaymentMethod = paymentMethod,
                                    paymentChoice = DropdownData("", ""),
                                    isOneClickPaymentChecked = false,
                                    onUiAction = onUiAction,
                                    cashComposition = cashCompositionsState.value?.selectedCashComposition,
                                )
                            },
                        ),
                    secondaryAction =
                        AccessibleAction(
                            label = stringResource(PaymentStrings.payment_options_cash_selection_secondary_action),
                            onClick = {
                            },
                        ),
                    variant = BottomSheetFooter.FooterVariant.Default,
                ),
            state = bottomSheetState,
            content = {
                item {
                    // The sheet body is a single item. While the UI model state is null, nothing
                    // is drawn there and the sheet shows only its header and footer.
                    cashCompositionsState.value?.let { paymentOptionsUiModel ->
                        PaymentOptionsCashChangeSelectionContent(
                            cashSelectionUiModel = paymentOptionsUiModel,
                        )
                    }
                }
            },
        )
    }
}

@Composable
private fun PaymentOptionsCashChangeSelectionBottomSheetPreview() {
    JetBridgeTheme(true) {}
}

/**
 * Draws every option in the model as one full-width column. selectableGroup marks the radio
 * buttons as a single selection group for accessibility services.
 */
@Composable
internal fun PaymentOptionsCashChangeSelectionContent(cashSelectionUiModel: PaymentOptionsUiModel) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .selectableGroup()
                .background(JetThemeValues.colors.contentBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Options keep the order they have in the model, and each one gets the same dispatch
        // callback. An empty options list leaves the column empty.
        cashSelectionUiModel.options.forEach { variant ->
            CashPaymentVariant(
                option = variant,
                onOptionSelected = cashSelectionUiModel.dispatchOptionSelected,
            )
        }
    }
}

/**
 * Draws one padded radio row for a single option, followed by a divider.
 */
@Composable
private fun CashPaymentVariant(
    option: PaymentOptionsUiModel.CompositionOption,
    onOptionSelected: (PaymentOptionsUiModel.CompositionOption) -> Unit,
) {
    // Because the when has no else branch, these two subtypes cover every CompositionOption. An
    // Exact option has its amount inserted as the format argument of the exact-amount string,
    // while a Composition option shows its formatted amount text as is.
    val label =
        when (option) {
            is PaymentOptionsUiModel.CompositionOption.Exact ->
                stringResource(
                    PaymentStrings.payment_options_cash_exact_amount,
                    option.formattedMoneyAmount,
                )

            is PaymentOptionsUiModel.CompositionOption.Composition ->
                option.formattedMoneyAmount
        }
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The checked state comes only from option.isSelected, so the radio button holds no state
        // of its own. A click only reports the option, and the new selection appears once the
        // model emits updated state. Padding is applied at the start, top and bottom, but not at
        // the end.
        PieRadioButton(
            label = RadioLabel.TextLabel(label),
            onClick = {
                onOptionSelected(option)
            },
            selected = option.isSelected,
            modifier =
                Modifier.padding(
                    start = JetThemeValues.spacings.itemSpacing,
                    top = JetThemeValues.spacings.itemSpacing,
                    bottom = JetThemeValues.spacings.itemSpacing,
                ),
        )
        // A divider follows every option, including the last one.
        PieDivider()
    }
}
