/*
 * Wraps a CustomerDetailsEvents receiver as a two-argument function value that passes a String and
 * a Boolean, in order, to onPaymentProviderSelected.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * In the descriptor, Ljava/lang/String; is the first parameter and Z the Boolean, and the call
 * returns void.
 */
private class OrderAndPayAdapter(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    CustomerDetailsEvents::class.java,
    "orderAndPay",
    "orderAndPay(Ljava/lang/String;Z)V",
    0,
), (String, Boolean) -> Any? {
    override operator fun invoke(p0: String, p1: Boolean) {
        (receiver as CustomerDetailsEvents).onPaymentProviderSelected(p0, p1)
    }
}
