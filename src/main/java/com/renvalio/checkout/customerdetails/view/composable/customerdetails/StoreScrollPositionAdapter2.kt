/*
 * Exposes onScrollPositionChanged on a CustomerDetailsEvents receiver as a (CustomerDetailsField,
 * Float) function value that returns Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import app.checkout.action.CustomerDetailsField

/**
 * Apart from its class name, this matches StoreScrollPositionAdapter1, so both need the same
 * changes.
 */
private class StoreScrollPositionAdapter2(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    CustomerDetailsEvents::class.java,
    "storeScrollPosition",
    "storeScrollPosition(Lcom/renvalio/checkout/customerdetails/view/events/CustomerDetailsField;F)V",
    0,
), (CustomerDetailsField, Float) -> Any? {
    /**
     * The receiver is cast on each call and throws if it is null.
     */
    override operator fun invoke(p0: CustomerDetailsField, p1: Float) {
        (receiver as CustomerDetailsEvents).onScrollPositionChanged(p0, p1)
    }
}
