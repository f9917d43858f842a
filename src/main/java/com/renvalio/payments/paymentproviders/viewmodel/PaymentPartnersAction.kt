/*
 * Defines a closed set of payment-partner actions. Each is a data class that carries only its own
 * inputs, so a `when` over this sealed interface can cover every case without an else branch.
 */
package com.renvalio.payments.paymentproviders.viewmodel

import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentMethod
import app.payment3.PaymentInfo
import checkout.dispatch.SelectPaymentMethodParams
import app.checkout.events.PaymentOptionsEvent

sealed interface PaymentPartnersAction {

    data class DispatchPaymentMethodEvent(
        val clickEvent: PaymentOptionsEvent,
    ) : PaymentPartnersAction

    data class OnChoicesSearchTextChanged(val text: String) : PaymentPartnersAction

    /**
     * Loading needs a non-null currency and SelectPaymentMethodParams, while the payment info and
     * cash composition may be null.
     */
    data class LoadPaymentPartners(
        val paymentInfo: PaymentInfo?,
        val selectPaymentMethodParams: SelectPaymentMethodParams,
        val cashComposition: CashComposition?,
        val currency: String,
    ) : PaymentPartnersAction

    /**
     * Identifies the method by both payment type and choice id, and records whether it is the
     * preselected method.
     */
    data class DeleteSavedPaymentMethod(
        val paymentType: String,
        val choiceId: String,
        val isPreselectedPaymentMethod: Boolean,
    ) : PaymentPartnersAction

    data class DeletePaymentOptionSavedDetails(val paymentType: String) : PaymentPartnersAction

    data class SetSelectedPaymentMethod(val selectedPaymentMethod: DisplayPaymentMethod) : PaymentPartnersAction

    data class UpdateDisplayPaymentPartners(val checked: Boolean) : PaymentPartnersAction
}
