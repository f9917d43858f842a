/*
 * Wraps a CustomerDetailsEvents receiver as a two-argument function value that returns the String
 * formatMoney builds from a Double and a Boolean.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class FormatMoneyAdapter1(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    CustomerDetailsEvents::class.java,
    "formatMoney",
    "formatMoney(DZ)Ljava/lang/String;",
    0,
), (Double, Boolean) -> Any? {
    /**
     * Callers that hold the (Double, Boolean) -> Any? type get the String typed as Any?.
     */
    override operator fun invoke(p0: Double, p1: Boolean): String = (receiver as CustomerDetailsEvents).formatMoney(p0, p1)
}
