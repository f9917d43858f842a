/*
 * Wraps a CustomerDetailsViewModel as a one-argument function object built on Kotlin's
 * FunctionReferenceImpl. The view model is the bound receiver, and each CustomerDetailsUiEvent
 * passed to invoke is forwarded to its sendUiEvent.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.CustomerDetailsUiEvent
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CustomerDetailsViewModel.sendUiEvent
internal class SendUiEventReference(
    viewModel: CustomerDetailsViewModel
) : FunctionReferenceImpl(1, viewModel, CustomerDetailsViewModel::class.java, "sendUiEvent", "sendUiEvent(Lcom/renvalio/checkout/customerdetails/view/events/CustomerDetailsUiEvent;)V",0), (CustomerDetailsUiEvent) -> Any? {

    override fun invoke(p1: CustomerDetailsUiEvent) {
        (receiver as CustomerDetailsViewModel).sendUiEvent(p1)
    }
}
