/*
 * Wraps a CustomerDetailsEvents receiver as a three-argument function value that passes a String,
 * a VoucherSource and an optional String to onVoucherApplied.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import com.renvalio.checkout.customerdetails.view.events.VoucherSource

/**
 * JVM descriptors do not record nullability, so the nullable third String appears as a plain
 * Ljava/lang/String; here.
 */
private class RemoveDeliveryBenefitAdapter(receiver: Any?) : FunctionReferenceImpl(
    3,
    receiver,
    CustomerDetailsEvents::class.java,
    "removeDeliveryBenefit",
    "removeDeliveryBenefit(Ljava/lang/String;Lcom/renvalio/checkout/customerdetails/view/events/VoucherSource;Ljava/lang/String;)V",
    0,
), (String, VoucherSource, String?) -> Any? {
    /**
     * p2 may be null and is passed on as is, without any default being substituted.
     */
    override operator fun invoke(
        p0: String,
        p1: VoucherSource,
        p2: String?,
    ) {
        (receiver as CustomerDetailsEvents).onVoucherApplied(
            p0,
            p1,
            p2
        )
    }
}
