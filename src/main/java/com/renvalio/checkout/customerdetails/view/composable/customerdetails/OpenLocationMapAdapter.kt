/*
 * Wraps a CustomerDetailsEvents receiver as a no-argument function value whose call goes to
 * onNameClicked.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenLocationMapAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "openLocationMap",
    "openLocationMap()V",
    0,
), () -> Any? {
    /**
     * The cast fails if the receiver is null or of another type.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onNameClicked()
    }
}
