/*
 * Shows one of three customer-details bottom sheets, chosen by route, and wires each sheet's
 * callbacks to the matching methods on the events object. The tipping and voucher sheets share the
 * caller's sheet state and feedback flow, while age verification gets only the UI state and a
 * fragment manager fetched on demand.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import checkout.customerdetails.events.CustomerDetailsEvents
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.checkout.action.FeedbackAction
import kotlinx.coroutines.flow.Flow
import app.checkout.DisplayCustomerDetails
import customerdetails.nav.CustomerDetailsRoutes

/**
 * With the default getLoginFragment, the age verification sheet's fragment manager lookup always
 * yields null.
 */
@Composable
fun CustomerDetailsBottomSheetNonPie(
    bottomSheetType: CustomerDetailsRoutes,
    displayCustomerDetailsUiState: DisplayCustomerDetails,
    customerDetailComposeActions: CustomerDetailsEvents,
    sheetState: SheetState,
    bottomSheetComposeScreenEvents: Flow<FeedbackAction>,
    modifier: Modifier = Modifier,
    getLoginFragment: (() -> Fragment?) = { null }
) {

    // Any route other than these three falls to the empty else branch, so nothing is drawn.
    when (bottomSheetType) {
        CustomerDetailsRoutes.TIPPING -> {
            // Editing the amount, applying the tip and cancelling each go to a separate event
            // method.
            TippingBottomSheet(
                bottomSheetComposeScreenEvents,
                displayCustomerDetailsUiState,
                modifier,
                sheetState,
                onTipChange = customerDetailComposeActions::onTipAmountChanged,
                onApplyTip = customerDetailComposeActions::onTipUpdated,
                onCancel = customerDetailComposeActions::onCancelClicked
            )
        }
        CustomerDetailsRoutes.VOUCHER -> {
            // The money formatter lambda turns the two-argument formatMoney into a one-argument
            // formatter by always passing true as the second argument.
            VoucherBottomSheet(
                bottomSheetComposeScreenEvents,
                displayCustomerDetailsUiState,
                customerDetailComposeActions::formatShortDate,
                { amount ->
                    customerDetailComposeActions.formatMoney(
                        amount,
                        true
                    )
                },
                customerDetailComposeActions::formatPercentage,
                state = sheetState,
                onVoucherSelected = { voucher, source -> customerDetailComposeActions.onVoucherChanged(voucher, source) },
                onDismiss = customerDetailComposeActions::onBackClicked,
                onSheetStateChanged = customerDetailComposeActions::onErrorHeightChanged,
                onVoucherError = customerDetailComposeActions::onVoucherCodeEntered
            )
        }
        CustomerDetailsRoutes.DATE_OF_BIRTH_VERIFICATION -> {
            // The fragment manager is wrapped in a lambda, so the login fragment is looked up only
            // when the sheet asks for it, not at composition.
            AgeVerificationBottomSheet(
                displayCustomerDetailsUiState,
                getFragmentManager = { getLoginFragment()?.childFragmentManager },
                onFieldChanged = customerDetailComposeActions::onFieldFocused,
                onSubmit = customerDetailComposeActions::onAgeVerificationSubmitted,
            )
        }
        else -> {

        }
    }
}
