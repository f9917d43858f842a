/*
 * Wraps a CustomerDetailsEvents receiver as a four-argument function value that passes its
 * arguments, in the same order, to onVoucherAmountApplied.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import com.renvalio.checkout.customerdetails.view.events.VoucherSource

/**
 * Arity 4 matches the parameters of invoke; the descriptor lists String, VoucherSource, double (D)
 * and boolean (Z), and returns void (V).
 */
private class ApplyDeliveryBenefitAdapter(receiver: Any?) : FunctionReferenceImpl(
    4,
    receiver,
    CustomerDetailsEvents::class.java,
    "applyDeliveryBenefit",
    "applyDeliveryBenefit(Ljava/lang/String;Lcom/renvalio/checkout/customerdetails/view/events/VoucherSource;DZ)V",
    0,
), (String, VoucherSource, Double, Boolean) -> Any? {
    override operator fun invoke(
        p0: String,
        p1: VoucherSource,
        p2: Double,
        p3: Boolean,
    ) {
        (receiver as CustomerDetailsEvents).onVoucherAmountApplied(p0, p1, p2, p3)
    }
}
