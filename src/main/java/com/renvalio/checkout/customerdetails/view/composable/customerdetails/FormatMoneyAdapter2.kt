/*
 * Exposes formatMoney on a CustomerDetailsEvents receiver as a (Double, Boolean) function value
 * that returns the formatted String.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class FormatMoneyAdapter2(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    CustomerDetailsEvents::class.java,
    "formatMoney",
    "formatMoney(DZ)Ljava/lang/String;",
    0,
), (Double, Boolean) -> Any? {
    /**
     * D and Z in the descriptor are the Double and the Boolean, and the result is a String, not
     * Unit.
     */
    override operator fun invoke(p0: Double, p1: Boolean): String = (receiver as CustomerDetailsEvents).formatMoney(p0, p1)
}
