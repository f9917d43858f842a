package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.ApplyAccountCreditCompose
import app.landavel.PaymentMethodType
import checkout.update.UpdateType

/**
 * The account credit toggle, as the LanraLia toggle works: with remote summary calculations only
 * the user's own toggles count; the applied flag and the credits state change together, the
 * payment options update sends them, and on success the toggle is tracked.
 */
internal class ApplyAccountCreditCoroutine(
    private val customerDetailsUiEvent: ApplyAccountCreditCompose,
    private val viewModel: CustomerDetailsViewModel,
) {
    suspend fun run() {
        with(viewModel) {
            if (!customerDetailsUiEvent.appliedByUser && paymentsFeatures.isRemoteSummaryCalculationsEnabled()) return
            val isChecked = customerDetailsUiEvent.isAccountCreditChecked
            val details = getDisplayCustomerDetails()
            updateAppliedPaymentOptions(
                customerDetailsUiEvent = customerDetailsUiEvent,
                displayCustomerDetailsUpdated = details.copy(
                    displayAccountCredit = details.displayAccountCredit.copy(accountCreditApplied = isChecked),
                    isLoadingPaymentOptions = true,
                    landaVelState = updateCreditOption(details.landaVelState, PaymentMethodType.ACCOUNT_CREDIT, isChecked),
                ),
                updateType = UpdateType.PAYMENT_OPTIONS,
                onSuccess = { trackPaymentsYourCreditsToggleSelectEvent(PaymentMethodType.ACCOUNT_CREDIT) },
            )
        }
    }
}
