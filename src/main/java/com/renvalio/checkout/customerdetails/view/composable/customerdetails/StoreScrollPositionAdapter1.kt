/*
 * Wraps a CustomerDetailsEvents receiver as a two-argument function value that reports a
 * CustomerDetailsField and a Float offset to onScrollPositionChanged.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import app.checkout.action.CustomerDetailsField

/**
 * F in the descriptor is the Float parameter, and arity 2 matches the two invoke parameters.
 */
private class StoreScrollPositionAdapter1(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    CustomerDetailsEvents::class.java,
    "storeScrollPosition",
    "storeScrollPosition(Lcom/renvalio/checkout/customerdetails/view/events/CustomerDetailsField;F)V",
    0,
), (CustomerDetailsField, Float) -> Any? {
    /**
     * Both values are forwarded unchanged, with no rounding or clamping.
     */
    override operator fun invoke(p0: CustomerDetailsField, p1: Float) {
        (receiver as CustomerDetailsEvents).onScrollPositionChanged(p0, p1)
    }
}
