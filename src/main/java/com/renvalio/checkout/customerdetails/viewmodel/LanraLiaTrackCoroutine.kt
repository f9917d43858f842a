package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.CustomerDetailsUiEvent
import app.landavel.PaymentMethodType

/**
 * Runs after a LanraLia toggle's payment options update succeeded: tracks the LanraLia credit's
 * toggle.
 */
internal class LanraLiaTrackCoroutine(
    private val customerDetailsUiEvent: CustomerDetailsUiEvent,
    private val viewModel: CustomerDetailsViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.trackPaymentsYourCreditsToggleSelectEvent(PaymentMethodType.JET_PAY)
    }
}
