/*
 * Shows the payment-partner selection screen, switching its body between a loading view, the
 * partner list and an error view according to the state the view model emits. The partner list
 * turns item clicks and method selection into actions sent to the view model, while navigation and
 * screen events go out through onUiAction. A saveable flag records whether the user changed the
 * saved selection. The list's onSaveChecked callback writes it, and both the top-bar back action
 * and the error screen's action read it when they emit BackPressed.
 */
package app.payments.view

import app.ui.AccessibleAction
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import checkoutres.PaymentStrings
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import app.checkout.events.PaymentSheetEvent
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.cash.PaymentPartnerState
import payments.ui.ErrorScreen
import app.theme3.JetThemeValues

/**
 * Points at the same composition local object as locals.LocalPaymentOptionsFlag, so a value
 * provided under either name reaches readers of both.
 */
val LocalPaymentOptionsFlag: ProvidableCompositionLocal<Boolean> =
    locals.LocalPaymentOptionsFlag

@Composable
fun PaymentOptionsScreen(
    viewModel: PaymentPartnersViewModel,
    displayPaymentSelection: DisplayPaymentSelection,
    isComposeMigrationEnabled: Boolean,
    onUiAction: (PaymentSheetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reading value here makes the whole screen recompose on every new state emission, which is
    // what re-runs the branch selection below.
    val uiState = viewModel.paymentPartnersUiState.collectAsState().value
    // Starts false and survives configuration changes. Only onSaveChecked changes it, so pressing
    // back before any save check reports false.
    val hasPaymentSelectionChanged = rememberSaveable { mutableStateOf(false) }
    // Passed to PaymentProviders as its isRetrying argument.
    val showDeletePaymentOptionButton =
        viewModel.shouldShowDeletePaymentOptionButtonViewUiState.collectAsState().value

    val title = PaymentStrings.checkout_details_payment_screen_payments_title

    Scaffold(
        modifier = modifier,
        topBar = {
            val backActionDesc = stringResource(
                PaymentStrings.checkout_details_content_description_back_icon
            )
            val accessibleAction =
                AccessibleAction(
                    label = backActionDesc,
                    onClick = {
                        onUiAction(
                            PaymentSheetEvent.BackPressed(hasPaymentSelectionChanged.value)
                        )
                    }
                )
            PieAppBar(
                navigationAction = (CardAction2.BackAction(accessibleAction)),
                content = TopBarContent.AppBarContent.RegularTitle(
                    title = stringResource(id = title)
                )
            )
        },
        backgroundColor = JetThemeValues.colors.pageBackground,
        content = { paddingValues ->
            when (uiState) {
                is PaymentPartnerState.Loading ->
                    PaymentOptionLoadingScreen()

                is PaymentPartnerState.DisplayPaymentPartners -> {
                    // Shadows the modifier parameter: the caller's modifier styles the Scaffold,
                    // while this one only applies the Scaffold's inner padding to the list.
                    val modifier = Modifier.padding(paddingValues)
                    PaymentProviders(
                        displayPaymentSelection = displayPaymentSelection,
                        isLoading = isComposeMigrationEnabled,
                        isRetrying = showDeletePaymentOptionButton,
                        modifier = modifier,
                        onUiAction = onUiAction,
                        paymentPartnerState = uiState,
                        onItemClicked = {
                            viewModel.dispatchUiEvent(
                                PaymentPartnersAction.DispatchPaymentMethodEvent(it)
                            )
                        },
                        onDisplayPaymentMethod = {
                            viewModel.dispatchUiEvent(
                                PaymentPartnersAction.SetSelectedPaymentMethod(it)
                            )
                        },
                        onSaveChecked = { hasChanged ->
                            hasPaymentSelectionChanged.value = hasChanged
                        }
                    )
                    // The Unit key runs this once each time the list branch enters composition.
                    // Moving to Loading and back starts it again and sends another ScreenLoaded.
                    LaunchedEffect(Unit) {
                        onUiAction(PaymentSheetEvent.ScreenLoaded)
                    }
                }

                is PaymentPartnerState.PaymentPartnerError -> {
                    // Reports the error screen's action as a back press carrying the same change
                    // flag as the top-bar back button.
                    ErrorScreen(
                        retryable = isComposeMigrationEnabled
                    ) {
                        onUiAction(
                            PaymentSheetEvent.BackPressed(hasPaymentSelectionChanged.value)
                        )
                    }
                }
            }
        }
    )
}
