package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.ApplyJetCreditBalancesCompose
import app.landavel.PaymentMethodType
import checkout.update.UpdateType

/**
 * A credit balance toggle (the credit of the event's choice): the credits state changes, the
 * payment options update sends it, and on success the toggle of that choice is tracked.
 */
internal class ApplyJetCreditBalanceCoroutine(
    private val customerDetailsUiEvent: ApplyJetCreditBalancesCompose,
    private val viewModel: CustomerDetailsViewModel,
) {
    suspend fun run() {
        with(viewModel) {
            val choiceId = customerDetailsUiEvent.choiceId
            val details = getDisplayCustomerDetails()
            updateAppliedPaymentOptions(
                customerDetailsUiEvent = customerDetailsUiEvent,
                displayCustomerDetailsUpdated = details.copy(
                    isLoadingPaymentOptions = true,
                    landaVelState = updateCreditOption(
                        details.landaVelState,
                        PaymentMethodType.JET_PLUS,
                        customerDetailsUiEvent.isJetCreditBalancesChecked,
                        choiceId = choiceId,
                    ),
                ),
                updateType = UpdateType.PAYMENT_OPTIONS,
                onSuccess = { trackPaymentsYourCreditsToggleSelectEvent(PaymentMethodType.JET_PLUS, choiceId) },
            )
        }
    }
}
