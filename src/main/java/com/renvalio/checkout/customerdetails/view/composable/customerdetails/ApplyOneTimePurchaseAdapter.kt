/*
 * Wraps a CustomerDetailsEvents receiver as a five-argument function value that hands its
 * arguments, unchanged and in order, to onMembershipSelected.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class ApplyOneTimePurchaseAdapter(receiver: Any?) : FunctionReferenceImpl(
    5,
    receiver,
    CustomerDetailsEvents::class.java,
    "applyOneTimePurchase",
    "applyOneTimePurchase(Ljava/lang/String;IDLjava/lang/String;Z)V",
    0,
), (String, Int, Double, String, Boolean) -> Any? {
    override operator fun invoke(
        p0: String,
        p1: Int,
        p2: Double,
        p3: String,
        p4: Boolean,
    ) {
        (receiver as CustomerDetailsEvents).onMembershipSelected(
            p0,
            p1,
            p2,
            p3,
            p4
        )
    }
}
