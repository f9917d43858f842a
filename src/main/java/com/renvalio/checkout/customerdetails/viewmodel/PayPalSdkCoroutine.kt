/*
 * Turns the payment state returned from the PayPal flow into view model actions. An idle state
 * cancels the online payment under the current payment id, re-enables checkout and reports a
 * cancellation. A cancelled or empty state re-enables checkout and reports a failure. A success
 * state authorises the payment with the state's domain data, passing the original UI event
 * through.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.OnlinePaymentCancelled
import app.checkout.action.OnlinePaymentFailed
import app.checkout.Empty
import app.checkout.PayPalPaymentSuccess
import app.checkout.PaymentState
import app.checkout.PaymentStateCancelled
import app.checkout.PaymentStateIdle

internal class PayPalSdkCoroutine(
    private val state : PaymentState,
    private val model : CustomerDetailsViewModel,
    private val event : CustomerDetailsUiEvent,
) {

    suspend fun run() {
        when (state) {
            is PaymentStateIdle -> {
                // The payment id is read from the display details at the time of this call, so the
                // cancellation targets the payment currently shown.
                model.cancelOnlinePayment(model.getDisplayCustomerDetails().displayPaymentDetails.paymentId, "PayPal")
                model.updateComposeState(CheckoutEnabledCompose(true))
                model.sendUiEvent(OnlinePaymentCancelled)
            }
            is PaymentStateCancelled, is Empty -> {
                // Unlike the idle branch, this path does not cancel the payment id before
                // reporting the failure.
                model.updateComposeState(CheckoutEnabledCompose(true))
                model.sendUiEvent(OnlinePaymentFailed)
            }
            is PayPalPaymentSuccess -> {
                // The payment brand is left at its default value
                model.authorizePayment(
                    customerDetailsUiEvent = event,
                    paymentData = null,
                    domainPaymentProviderAuthorise = state.domainData,
                    paymentId = model.getDisplayCustomerDetails().displayPaymentDetails.paymentId,
                    paymentTypeName = "PayPal"
                )
            }
        }
    }
}
