/*
 * Wraps a CustomerDetailsEvents receiver as a no-argument function value; each call forwards to
 * onDismissClicked.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class OnClickVouchersSectionAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "onClickVouchersSection",
    "onClickVouchersSection()V",
    0,
), () -> Any? {
    /**
     * The cast is checked on each call, so a wrong receiver fails here.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onDismissClicked()
    }
}
