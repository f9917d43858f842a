/*
 * Wraps a CustomerDetailsEvents receiver as a no-argument function value that calls
 * onOneTimePurchaseMoreInfoClicked and returns Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class OneTimePurchaseMoreInfoAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "onClickOneTimePurchaseMoreInfo",
    "onClickOneTimePurchaseMoreInfo()V",
    0,
), () -> Any? {
    /**
     * A null or wrongly typed receiver makes this cast throw on every call.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onOneTimePurchaseMoreInfoClicked()
    }
}
